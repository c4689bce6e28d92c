/*
 * The order of the constants matters because their ordinals are stored, so reordering them would
 * misread existing rows.
 */
package welsara;

// The kinds of row in the message table that the servers read from each other (stored by ordinal, see EnumTable).
enum DatabaseType {
    STATUS,
    LOG,
    KICK,
    MESSAGE;

    public static DatabaseType[] all() {
        return values();
    }
}
