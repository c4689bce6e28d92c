/*
 * Carries no message or cause, so callers catch it by its type.
 */
package welsara;

// Thrown when a name cannot be resolved to a player record.
final class LookupException extends RuntimeException {
    LookupException() {
        super();
    }
}
