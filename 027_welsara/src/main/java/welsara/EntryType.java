/*
 * Three constants; all() returns a fresh copy of values() on each call.
 */
package welsara;

// Three-way kind switched on through EnumOrdinalMap.
enum EntryType {
    PRIMARY,
    SECONDARY,
    TERTIARY;

    public static EntryType[] all() {
        return values();
    }
}
