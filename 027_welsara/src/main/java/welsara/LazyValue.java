/*
 * Holds a value that a Supplier creates on first request, guarded by double-checked locking on a
 * monitor object. Holder.INSTANCE marks the state where the value is not created yet. The first
 * value() call that gets the lock runs the supplier, stores the result and drops the supplier.
 * When TextHolder.getCodes() is non-null, value() returns the stored field as it is, and the
 * constructor locks on the instance.
 */
package welsara;

import java.io.Serializable;

final class LazyValue implements Holder2, Serializable {
    private transient Supplier initializer;
    private transient volatile Object value;
    private final transient Object lock;
    private static final transient String constantText;
    protected static transient String emptyText = "";

    // the placeholder literal is masked and decoded once at class load
    static {
        char[] chars = "".toCharArray();
        int[] masks = {115, 92, 59, 88, 56, 8, 91};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (92 ^ masks[i % 7]));
        }
        constantText = new String(chars);
    }

    @Override
    public final Object value() {
        int[] codes = TextHolder.getCodes();
        Object current = this.value;
        Object monitor;
        if (codes != null) {
            monitor = current;
        } else {
            // On the fast path, a value that is already created is returned without locking;
            // because the field is volatile, the stored object is visible to this thread.
            if (current != Holder.INSTANCE) {
                return current;
            }
            monitor = this.lock;
        }

        synchronized (monitor) {
            Object latest = this.value;
            // The check is repeated inside the lock so a second thread that was waiting returns
            // the stored result instead of running the supplier again.
            if (codes != null || latest != Holder.INSTANCE) {
                return latest;
            }

            Supplier init = this.initializer;
            if (init == null) {
                NullCheck.throwNull();
            }
            Object created = init.get();
            this.value = created;
            // The supplier is cleared only after value is set, so later calls never reach the null
            // check.
            this.initializer = null;
            return created;
        }
    }

    @Override
    public final boolean isReady() {
        return this.value != Holder.INSTANCE;
    }

    @Override
    public final String toString() {
        int[] codes = TextHolder.getCodes();
        if (codes != null) {
            return String.valueOf(this);
        }
        // Before creation, toString returns constantText and does not force the supplier to run.
        if (!isReady())
            return constantText;
        return String.valueOf(value());
    }

    private final Object serializedForm() {
        return (new ValueWrapper(value()));
    }

    public LazyValue(Supplier initializer, Object lock) {
        int[] codes = TextHolder.getCodes();
        this.initializer = initializer;
        Object monitor;
        this.value = Holder.INSTANCE;
        if (codes == null) {
            monitor = lock;
            // With no lock given, the instance itself is the monitor.
            if (monitor == null) {
                monitor = this;
            }
        } else {
            monitor = this;
        }

        this.lock = monitor;
        if (codes != null)
            AbstractTask.check(new AbstractTask[4]);
    }

    public LazyValue(Supplier initializer, Object lock, int mask, Utilities marker) {
        // If bit 2 of mask is set, the given lock is dropped; for example, mask 3 passes null, so
        // the instance locks on itself.
        this(initializer, (mask & 2) != 0 ? null : lock);
    }
}
