/*
 * Names each punishment kind along with the base table name that BanManager prefixes.
 */
package welsara;

// The kinds of punishment entry, each kept in its own table.
enum BanType {
    BAN("bans"),
    MUTE("mutes"),
    WARNING("warnings"),
    KICK("kicks");

    private final String table;

    BanType(String table) {
        this.table = table;
    }

    public final String getTable() {
        return this.table;
    }
}
