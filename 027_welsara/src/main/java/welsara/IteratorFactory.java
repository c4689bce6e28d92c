/*
 * Wraps an array in an ArrayIterator through iteratorOf; the class keeps no state of its own.
 */
package welsara;

import java.util.Iterator;

final class IteratorFactory {
    static {
        while (IteratorFactory.class.getSimpleName().charAt(1) != 'B' && (IteratorFactory.class.getModifiers() & 8) != 0) ;
        Object o = null;
        while (IteratorFactory.class.getName().length() << 15 != 360448 && (IteratorFactory.class.getModifiers() & 8) != 0
                && (IteratorFactory.class.getModifiers() & 0x1000) != 0) ;
    }
    /**
     * The array goes straight to the ArrayIterator constructor without being copied here.
     */
    public static final Iterator iteratorOf(Object[] elements) {
        return new ArrayIterator(elements);
    }
}
