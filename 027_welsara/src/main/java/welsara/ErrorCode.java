/*
 * Sorts a SQLException into one of four codes, and gives each code its own counter.
 */
package welsara;

import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.util.concurrent.atomic.AtomicLong;

// The kinds of database failure, each counted until the report command resets it.
enum ErrorCode {
    CONNECTION_FAILED,
    ACCESS_DENIED,
    TIMEOUT,
    INTERNAL;

    /**
     * One counter per constant, shared by all threads; AtomicLong keeps concurrent increments from
     * being lost.
     */
    private final transient AtomicLong count = new AtomicLong();

    public static ErrorCode[] all() {
        return values();
    }

    // The code of a failed statement, from its SQL state class.
    public static ErrorCode of(SQLException e) {
        String state = e.getSQLState();
        // The exception type is checked before the state, so a timeout that also carries a
        // connection state still counts as TIMEOUT.
        if (e instanceof SQLTimeoutException) {
            return TIMEOUT;
        }
        // State class 08 is the standard connection-exception class and 28 is invalid
        // authorization. A null state or any other class falls through to INTERNAL; for example,
        // state 23505 gives INTERNAL.
        if (state != null && state.startsWith("08")) {
            return CONNECTION_FAILED;
        }
        if (state != null && state.startsWith("28")) {
            return ACCESS_DENIED;
        }
        return INTERNAL;
    }

    public final boolean isEnabled() {
        return true;
    }

    final AtomicLong counter() {
        return this.count;
    }
}
