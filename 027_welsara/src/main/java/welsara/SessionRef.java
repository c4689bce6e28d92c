/*
 * An immutable holder of one PlayerRecord, which getRecord returns unchanged.
 */
package welsara;

// The pool's current session, with the record of the database it is connected to.
final class SessionRef {
    private final PlayerRecord record;

    SessionRef(PlayerRecord record) {
        this.record = record;
    }

    public final PlayerRecord getRecord() {
        return this.record;
    }
}
