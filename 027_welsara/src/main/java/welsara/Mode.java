/*
 * all returns a fresh copy of the constants on each call, just as values does.
 */
package welsara;

// Two-way mode switched on through ModeSwitchMap.
enum Mode {
    PRIMARY,
    SECONDARY;

    public static Mode[] all() {
        return values();
    }
}
