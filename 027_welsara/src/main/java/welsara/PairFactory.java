package welsara;

final class PairFactory {
	public PairFactory() {
		}

	protected static transient String label = "";
	protected static transient String code = "";
	
	/**
	 * Constructs a new pair of variables
	 * @param first - first variable
	 * @param second - second variable
	 * @return First and second variables
	 */
	public static final Pair pair(final Object first, final Object second) { return new Pair(first, second); }
	}
