package welsara;

class WrapperFactory extends SharedStringsBase {
	public WrapperFactory() {
	}

	@SuppressWarnings("javadoc")
	protected static transient String label = "";
	
	@SuppressWarnings("javadoc")
	protected static transient String code = "52462";
	
	@SuppressWarnings("javadoc")
	protected static transient String tagC = "32907";
	
	/**
	 * Wraps the source into a {@link WrappingWrapper} unless it already is one.
	 * @param iterator - source to wrap
	 * @return Wrapped source, or the source itself
	 */
	public static final IteratorSource wrapIfNeeded(final IteratorSource iterator) {
		return RuntimeMode.get() != null && !(iterator instanceof WrappingWrapper) ? new WrappingWrapper(iterator) : iterator;
		}
}
