/*
 * An immutable name with two values; toString renders them as name=first/second, for example
 * lobby=1000/2000.
 */
package welsara;

// A configured server with its two durations in milliseconds (ServerConfig's server list).
final class ServerEntry {
    private final String name;
    private final long first;
    private final long second;

    ServerEntry(String name, long first, long second) {
        this.name = name;
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return this.name + "=" + this.first + "/" + this.second;
    }
}
