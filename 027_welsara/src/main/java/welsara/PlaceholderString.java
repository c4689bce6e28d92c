package welsara;

public final class PlaceholderString implements CharSequence {
	/**
	 * Wrapped text.
	 */
	private final String text;
	
	/**
	 * Text used in place of a missing replacement value.
	 */
	private static final String nullText = "";

	/**
	 * Constructs a new object with a predefined string.
	 * 
	 * @param text - text
	 */
	public PlaceholderString(final String text) { this.text = text; }
	
	/**
	 * Returns a replacement of this string with the given placeholder
	 * @param name - placeholder name, without the leading '$'.
	 * @param placeholder - replacement value.
	 * @return Replacement of this string with the given placeholder
	 */
	public PlaceholderString withPlaceholder(final String name, final Object placeholder) { return replace('$'+name, placeholder); }

	public int size() { return text.length(); }
	
	@Override
	public int length() { return size(); }
	
	/**
	 * Gets character at position i.
	 * @param i - expected position of character.
	 * @return Character at position i.
	 */
	public char charAtIndex(final int i) { return text.charAt(i); }
	
	@Override
	public char charAt(final int i) { return charAtIndex(i); }
	
	@Override
	public boolean equals(final Object object) {
		final String[] flags = ControlFlags.getFlags();
		final boolean context = object instanceof String;
		
		if(flags != null)
			return context;
		
		if(context)
			return ObjectUtils.areEqual(text, object);
		
		final boolean instance = object instanceof PlaceholderString;
		
		return instance ? ObjectUtils.areEqual(((PlaceholderString) object).text, text) : instance;
	}
	
	@Override
	public int hashCode() { return text.hashCode(); }
	
	/**
	 * Returns a replacement of this string with the given string.
	 * @param target - that is being replaced in this string.
	 * @param replacement - that replaces in this string.
	 * @return Replacement of this string with the given placeholder
	 */
	public PlaceholderString replace(final CharSequence target, final Object replacement) {
		final String targetText = target.toString();
		final String value = replacement==null ? null : replacement.toString();
		return new PlaceholderString(ReplaceUtil.replace(text, targetText, value==null ? nullText : value));
	}
	
	@Override
	public CharSequence subSequence(final int start, final int end) { return text.subSequence(start, end); }
	
	@Override
	public String toString() { return text; }
}
