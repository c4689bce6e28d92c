/*
 * Immutable: all four fields are set once in the constructor and have only getters, so fresh
 * figures need a new record.
 */
package welsara;

// What the info command shows of the database: product, version, state and open connections.
final class PlayerRecord {
    private final String title;
    private final String description;
    private final String status;
    private final int count;

    PlayerRecord(String title, String description, String status, int count) {
        this.title = title;
        this.description = description;
        this.status = status;
        this.count = count;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getStatus() {
        return this.status;
    }

    public final int getCount() {
        return this.count;
    }
}
