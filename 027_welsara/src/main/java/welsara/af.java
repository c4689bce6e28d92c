/*
 * Finds a match of length one in a character sequence, starting from a given position, for use as
 * a SpanMatcher.
 */
package welsara;

final class af extends AbstractTask implements SpanMatcher {
    protected final transient char[] chars;
    protected final transient boolean ignoreCase;
    protected static transient String seedText = "67348";

    static {
        // Integrity checks on the class name
        while (!af.class.getName().endsWith("tebans.af") && (af.class.getModifiers() & 8) != 0
                && (af.class.getModifiers() & 0x1000) != 0) {
        }
        while (af.class.getSimpleName().charAt(1) != 'f' && (af.class.getModifiers() & 1) == 0) {
        }
    }

    /**
     * The second argument must be a Number; its int value is the start index.
     */
    @Override
    public final Object matchAt(Object object, Object object2) {
        return findMatch((CharSequence) object, ((Number) object2).intValue());
    }

    public final Pair findMatch(CharSequence sequence, int start) {
        String[] flags = fM.b();
        int index = fM.b(sequence, chars, start, ignoreCase);
        // A negative index counts as no match and gives null when fM.b() returned a non-null
        // array.
        if (flags != null && index < 0) {
            return null;
        }
        // The span length is fixed at 1, so index 5 gives the pair (5, 1).
        return PairFactory.pair(index, 1);
    }

    af(char[] chars, boolean ignoreCase) {
        super(2);
        this.chars = chars;
        this.ignoreCase = ignoreCase;
    }
}
