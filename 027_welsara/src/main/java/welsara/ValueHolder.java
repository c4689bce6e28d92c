/*
 * Immutable holder of one string, set in the constructor and only read afterwards.
 */
package welsara;

// A held name, the primary value the scheduler keeps (read by bV on Bukkit).
final class ValueHolder {
    private final String primary;

    ValueHolder(String primary) {
        this.primary = primary;
    }

    public final String getPrimary() {
        return this.primary;
    }
}
