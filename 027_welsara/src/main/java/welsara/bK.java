/*
 * A Task with one argument that casts it to IndexRange and returns CharSequences.slice of the
 * stored sequence over that range. Any argument that is not an IndexRange fails with
 * ClassCastException before slice is reached.
 */
package welsara;

final class bK extends AbstractTask implements Task {
    protected final transient CharSequence sequence;

    static {
        // spins unless the class keeps its original name
        while (bK.class.getName().charAt(9) != 'K') {
        }

        Object obj = null;

        while (bK.class.getName().length() != 10) {
        }

    }

    public final String applyTo(IndexRange range) {
        return CharSequences.slice(this.sequence, range);
    }

    @Override
    public final Object execute(Object p1) {
        return this.applyTo((IndexRange) p1);
    }

    bK(CharSequence chars) {
        super(1);
        this.sequence = chars;
    }
}
