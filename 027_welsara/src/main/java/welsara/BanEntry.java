/*
 * Holds one punishment row, with its owner's id and address, its issuer, its start and end times
 * in milliseconds, its server scope and its flags, and decides whether it still applies to a given
 * player id or address at a given time.
 */
package welsara;

// One punishment (ban, mute, warning or kick) as it is stored in its type's table.
final class BanEntry {
    /**
     * A new entry has 0 here until BanManager.record stores the generated key; select sets it from
     * the row.
     */
    public long id;
    public final BanType type;
    public final String uuid;
    public final String ip;
    public final String reason;
    public final String executorId;
    public final String executorName;
    public final long time;
    /**
     * Not final, like active and warned, so code holding the entry may change it after creation.
     */
    public long until;
    public final String serverScope;
    public final String serverOrigin;
    public final boolean silent;
    public final boolean ipban;
    public boolean active;
    public boolean warned;

    BanEntry(BanType type, String uuid, String ip, String reason, String executorId, String executorName, long time, long until,
             String serverScope, String serverOrigin, boolean silent, boolean ipban, boolean active) {
        this.type = type;
        this.uuid = uuid;
        this.ip = ip;
        this.reason = reason;
        this.executorId = executorId;
        this.executorName = executorName;
        this.time = time;
        this.until = until;
        this.serverScope = serverScope;
        this.serverOrigin = serverOrigin;
        this.silent = silent;
        this.ipban = ipban;
        this.active = active;
    }

    public final boolean isActive() {
        return this.active;
    }

    // An end time of 0 or less means the entry never expires.
    public final boolean isExpired(long now) {
        // Example: until 1000 is expired at now 1000 and later, but not at 999; until 0 never
        // expires.
        return this.until > 0L && now >= this.until;
    }

    // An IP ban given as a pattern such as 10.0.*.
    public final boolean isIpBanWildcard() {
        return this.ipban && this.ip != null && this.ip.indexOf('*') >= 0;
    }

    // Whether the entry still applies to a player with this id or address.
    public final boolean isValid(String uuid, String ip, long now) {
        if (!this.active || isExpired(now)) {
            return false;
        }
        // The id compares ignoring case; a null id skips this test and leaves only the address
        // test.
        if (uuid != null && uuid.equalsIgnoreCase(this.uuid)) {
            return true;
        }
        // The address counts only for IP bans, so a plain ban that happens to share the address
        // does not apply.
        return this.ipban && ip != null && this.ip != null && matchesIp(ip);
    }

    // Bans and mutes show whether they are active in a list; warnings and kicks have no such state.
    public final boolean shouldTag(String executorId, String executorName, long now) {
        return (this.type == BanType.BAN || this.type == BanType.MUTE) && !isExpired(now);
    }

    private boolean matchesIp(String address) {
        if (!isIpBanWildcard()) {
            return this.ip.equals(address);
        }
        String prefix = this.ip.substring(0, this.ip.indexOf('*'));
        return address.startsWith(prefix);
    }

    @Override
    public String toString() {
        return this.type + "#" + this.id + "[" + this.uuid + ", " + this.ip + ", " + this.executorName + ", " + this.time + "-" + this.until + "]";
    }
}
