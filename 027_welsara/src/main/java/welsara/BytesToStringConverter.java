package welsara;

final class BytesToStringConverter implements CharsetCodec {
	protected static transient String label = "";

	/**
	 * Converts the bytes into a string, stopping at the first zero byte.
	 */
    @Override
    public final String decode(final byte... string) {
		int length = string.length;

		final boolean pieces = ArrayHelper2.isEnabled();

		final StringBuilder builder = new StringBuilder(length);

		for (final byte character : string) {
			if (pieces || character == 0)
				break;
			builder.append((char) (character & 0xFF));
		}
		return builder.toString();
	}
}
