/*
 * An unchecked exception that carries a message and can wrap a cause, so the cause's stack trace
 * stays reachable.
 */
package welsara;

// The plug-in's unchecked failure, also thrown when a database statement fails.
final class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }

    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
