/*
 * An immutable name, id and address, all strings; Session keys its ban cache on the id and lists
 * rows by name.
 */
package welsara;

// A player record: a name with the id and the address it was last seen with.
final class Row {
    private final String name;
    private final String uuid;
    private final String ip;

    Row(String name, String uuid, String ip) {
        this.name = name;
        this.uuid = uuid;
        this.ip = ip;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUuid() {
        return this.uuid;
    }

    // The id under the name most callers use.
    public final String getValue() {
        // Returns the same field as getUuid.
        return this.uuid;
    }

    public final String getIp() {
        return this.ip;
    }
}
