/*
 * Holds a shared static int array, initially five zeros, behind accessors, plus one per-thread
 * value created by CounterThreadLocal.
 */
package welsara;

final class CounterHolder {
    protected static final transient ThreadLocal perThread;
    private static transient int[] counters;

    static {
        int[] initial = new int[5];
        perThread = new CounterThreadLocal();
        setCounters(initial);
    }

    public static final void setCounters(int... counters) {
        CounterHolder.counters = counters;
    }

    public static final int[] getCounters() {
        return counters;
    }
}
