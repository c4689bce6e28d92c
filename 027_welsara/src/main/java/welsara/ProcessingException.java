/*
 * Checked exception carrying a message, with an optional cause set through initCause after
 * construction.
 */
package welsara;

public class ProcessingException extends java.lang.Exception {
    private static final long serialVersionUID = 2772690708123267100L;

    public ProcessingException(String message) {
        super(message);
    }

    public ProcessingException(String message, Exception cause) {
        super(message);
        initCause(cause);
    }
}
