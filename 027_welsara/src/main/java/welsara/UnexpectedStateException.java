/*
 * Unchecked exception, needing no throws clause, created with or without a message.
 */
package welsara;

public final class UnexpectedStateException extends RuntimeException {
	/**
	 * This static field is shared class-wide and is separate from the text getMessage returns.
	 */
	@SuppressWarnings("javadoc")
	protected static transient String message = "";
	@SuppressWarnings("javadoc")
	protected static transient String code = "44872";

	/**
	 * Default constructor
	 */
	public UnexpectedStateException() { 
		super(); 
		}

	/**
	 * Constructor with message
	 * @param message - message
	 */
	public UnexpectedStateException(final String message) { super(message); }
}
