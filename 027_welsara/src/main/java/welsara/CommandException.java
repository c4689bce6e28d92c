/*
 * Checked exception that only wraps a cause and adds no message of its own.
 */
package welsara;

final class CommandException extends Exception {
    private static final long serialVersionUID = 929872118275916521L;

    CommandException(Throwable cause) {
        super(cause);
    }
}
