/*
 * Pairs an IteratorSource with a Task, both final and set once in the constructor. Each iterator()
 * call builds a fresh f7 from this instance.
 */
package welsara;

import java.util.Iterator;

final class bH implements IteratorSource {
    private final transient IteratorSource    source;

    private final transient Task              transform;

    protected static transient String         stringCache = "85437";

    protected static transient String         emptyStringCache = "";

    static {
        // spins unless the class keeps its original name
        while (bH.class.getSimpleName().length() != 2) {
        }

        Object obj = null;

        while (bH.class.getName().charAt(9) != 'H') {
        }

    }

    @Override
    public final Iterator iterator() {
        return new f7(this);
    }

    public bH(IteratorSource h, Task task) {
        this.source = h;
        this.transform = task;
    }

    /**
     * Static accessors that take the instance as an argument, letting other classes in the package
     * read the two private fields.
     */
    public static final Task getTransform(bH iterable) {
        return iterable.transform;
    }

    public static final IteratorSource getSource(bH iterable) {
        return iterable.source;
    }
}
