/*
 * An immutable carrier of one line. ResultCallback writes these four values into a message text,
 * and ResponseListener rebuilds a tuple from that text.
 */
package welsara;

// One server's line in the info command: its name, a label and a value, highlighted when it needs attention.
final class RecordTuple {
    private final String name;
    private final String label;
    /**
     * This can be any object; after a trip through the message text it comes back as the String
     * form of its toString.
     */
    private final Object value;
    private final boolean highlighted;

    RecordTuple(String name, String label, Object value, boolean highlighted) {
        this.name = name;
        this.label = label;
        this.value = value;
        this.highlighted = highlighted;
    }

    public final String getName() {
        return this.name;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Object getValue() {
        return this.value;
    }

    public final boolean isHighlighted() {
        return this.highlighted;
    }
}
