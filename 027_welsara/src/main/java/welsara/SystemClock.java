/*
 * Supplies time from System.currentTimeMillis(). The nanosecond results are millisecond
 * differences converted with TimeUnit, so they have only millisecond precision.
 */
package welsara;

import java.util.concurrent.TimeUnit;

final class SystemClock extends Clock {
    protected static transient String emptyText = "";
    protected static transient String emptyText2 = "";

    public SystemClock() {
    }

    @Override
    public final long now() {
        return System.currentTimeMillis();
    }

    @Override
    public final long elapsedMillis(long since) {
        return System.currentTimeMillis() - since;
    }

    @Override
    public final long durationMillis(long millis1, long millis2) {
        // The result is the second argument minus the first, so a first argument later than the
        // second gives a negative result.
        return millis2 - millis1;
    }

    @Override
    public final long elapsedNanos(long since) {
        // For example, 3 ms elapsed gives 3,000,000 ns.
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis() - since);
    }

    @Override
    public final long durationNanos(long previous, long now) {
        return TimeUnit.MILLISECONDS.toNanos(now - previous);
    }

    @Override
    public final long addMillis(long timeMillis, long durationMillis) {
        return timeMillis + durationMillis;
    }
}
