package welsara;

import java.util.Iterator;

final class bH implements SourceIterator {
    private final transient SourceIterator    source;

    private final transient Task              transform;

    protected static transient String         stringCache = "85437";

    protected static transient String         emptyStringCache = "";

    static {
        // spins unless the class keeps its original name
        while (bH.class.getSimpleName().length() != 2) {
        }

        Object obj = null;

        while (bH.class.getName().charAt(9) != 'b') {
        }

    }

    @Override
    public final Iterator iterator() {
        return (Iterator) new MappingIterator(this);
    }

    public bH(SourceIterator h, Task task) {
        this.source = h;
        this.transform = task;
    }

    public static final Task getTransform(bH iterable) {
        return iterable.transform;
    }

    public static final SourceIterator getSource(bH iterable) {
        return iterable.source;
    }
}
