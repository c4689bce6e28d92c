/*
 * A List backed by an array created by reflection with a given component type. The backing array
 * has that real runtime type and can be fetched through elementsOf. add, clear, get, set, size,
 * isEmpty, both remove methods and iterator do work, and every other List operation throws
 * UnsupportedOperationException. count marks how many leading slots are in use, and add replaces
 * the array with one twice as long when it is full. sizeOf and elementsOf give package code count
 * and the raw array, whose length can exceed count.
 */
package welsara;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public final class TypedArrayList
  implements List, RandomAccess, Serializable {
    /**
     * Used for each new backing array, so a grown array keeps the same runtime element type as the
     * first one.
     */
    private final transient Class componentType;
    private transient Object[] elements;
    /**
     * Number of used slots, from 0 up to elements.length; slots from count on are not part of the
     * list.
     */
    private transient int count;
    static {
        while (TypedArrayList.class.getName().length() != 22) ;
        Object o = null;
        while (!TypedArrayList.class.getName().startsWith("welsara.T")) ;
    }

    /**
     * componentType must be a reference type, since the new array is cast to Object[]. A negative
     * capacity makes Array.newInstance throw NegativeArraySizeException. Capacity 0 is allowed,
     * and the first add then grows the array to one slot.
     */
    public TypedArrayList(Class componentType, int capacity) {
        this.elements = (Object[])Array.newInstance(componentType, capacity);
        this.componentType = componentType;
    }


    /**
     * Appends e at index count. Storing an object that is not of componentType throws
     * ArrayStoreException from the typed array.
     */
    @Override
    public final boolean add(Object e) {
        String[] checks = Clock.tokens();
        int length;
        try {
            length = this.count;
            if (checks != null) {
                if (length < this.elements.length) {
                    this.elements[this.count++] = e;
                    return true;
                }
                length = this.elements.length;
            }
        } catch (UnsupportedOperationException unsupportedOperationException) {
            Diagnostics.trace();
            throw unwrap(unsupportedOperationException);
        }
        // out of room: move into an array twice as long, or of one place when it had none
        Object[] grown = (Object[])Array.newInstance(this.componentType, Math.max(length << 1, 1));
        // Example: a full array of 4 becomes one of 8, the 4 old elements are copied, e lands at
        // index 4 and count becomes 5.
        System.arraycopy(this.elements, 0, grown, 0, length);
        grown[this.count++] = e;
        this.elements = grown;
        return true;
    }

    private static final UnsupportedOperationException unwrap(UnsupportedOperationException unsupportedOperationException) {
        return unsupportedOperationException;
    }


    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }


    @Override
    public final boolean addAll(Collection c) {
        throw new UnsupportedOperationException();
    }


    @Override
    public final boolean addAll(int index, Collection c) {
        throw new UnsupportedOperationException();
    }


    /**
     * Nulls each used slot so the array holds no stale references, then resets count to 0; the
     * array keeps its length.
     */
    @Override
    public final void clear() {
        String[] checks = Clock.tokens();
        for (int i = 0; i < this.count; i++) {
            try {
                this.elements[i] = null;
                if (checks == null) {
                    return;
                }
            } catch (UnsupportedOperationException unsupportedOperationException) {
                throw unwrap(unsupportedOperationException);
            }
        }

        this.count = 0;
    }


    @Override
    public final boolean contains(Object o) {
        throw new UnsupportedOperationException();
    }


    @Override
    public final boolean containsAll(Collection c) {
        throw new UnsupportedOperationException();
    }


    /**
     * The index is bounded only by the array length, not by count, so a slot at or past count
     * reads as null.
     */
    @Override
    public final Object get(int index) {
        return this.elements[index];
    }


    @Override
    public final int indexOf(Object o) {
        throw new UnsupportedOperationException();
    }


    /**
     * Maps count 0 to 1 and any other count to 0, then returns the low bit as the answer.
     */
    @Override
    public final boolean isEmpty() {
        String[] checks = Clock.tokens();
        try {
            int result = this.count;
            if (checks != null) {
                result = result == 0 ? 1 : 0;
            }
            return (result & 1) != 0;
        } catch (UnsupportedOperationException unsupportedOperationException) {
            throw unwrap(unsupportedOperationException);
        }
    }


    /**
     * Each call builds a new ElementIterator over this list.
     */
    @Override
    public final Iterator iterator() {
        return new ElementIterator(this);
    }


    @Override
    public final int lastIndexOf(Object o) {
        throw new UnsupportedOperationException();
    }


    @Override
    public final ListIterator listIterator() {
        throw new UnsupportedOperationException();
    }


    @Override
    public final ListIterator listIterator(int index) {
        throw new UnsupportedOperationException();
    }


    /**
     * Scans from the last used slot down and matches by identity (==), not equals, so only the
     * last occurrence of that exact reference is removed. Example: with count 5 and a match at
     * index 2, moved is 2, slots 3 and 4 shift down to 2 and 3, slot 4 is nulled and count becomes
     * 4.
     */
    @Override
    public final boolean remove(Object o) {
        String[] checks = Clock.tokens();
        for (int index = this.count - 1; index >= 0; index--) {
            if (o == this.elements[index]) {
                int moved = this.count - index - 1;
                try {
                    if (checks == null) {
                        return (moved & 1) != 0;
                    }
                    if (moved > 0) {
                        System.arraycopy(this.elements, index + 1, this.elements, index, moved);
                    }
                } catch (UnsupportedOperationException unsupportedOperationException) {
                    throw unwrap(unsupportedOperationException);
                }
                // Nulling the freed last slot drops the duplicate reference left by the shift and
                // keeps slots past count empty.
                this.elements[--this.count] = null;
                return true;
            }
            if (checks == null) {
                break;
            }
        }
        return false;
    }


    /**
     * Returns null on an empty list. Otherwise it returns the element at index and shifts the tail
     * down by one. Example: with count 3 and index 0, moved is 2, elements 1 and 2 move to 0 and
     * 1, slot 2 is nulled and count becomes 2.
     */
    @Override
    public final Object remove(int index) {
        String[] checks = Clock.tokens();
        try {
            if (checks == null) {
                return this;
            }
            if (this.count == 0) {
                return null;
            }
            Object r = this.elements[index];
            int moved = this.count - index - 1;
            if (moved > 0) {
                System.arraycopy(this.elements, index + 1, this.elements, index, moved);
            }
            this.elements[--this.count] = null;
            return r;
        } catch (UnsupportedOperationException unsupportedOperationException) {
            Diagnostics.trace();
            throw unwrap(unsupportedOperationException);
        }
    }


    @Override
    public final boolean removeAll(Collection c) {
        throw new UnsupportedOperationException();
    }


    @Override
    public final boolean retainAll(Collection c) {
        throw new UnsupportedOperationException();
    }


    /**
     * Returns the previous value and leaves count unchanged, so writing a slot past count does not
     * add it to the list.
     */
    @Override
    public final Object set(int index, Object element) {
        Object o = this.elements[index];
        this.elements[index] = element;
        return o;
    }


    @Override
    public final int size() {
        return this.count;
    }


    @Override
    public final List subList(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException();
    }


    @Override
    public final Object[] toArray() {
        throw new UnsupportedOperationException();
    }


    @Override
    public final Object[] toArray(Object[] a) {
        throw new UnsupportedOperationException();
    }


    @Override
    public final Object clone() {
        throw new UnsupportedOperationException();
    }


    @Override
    public final boolean removeIf(Predicate filter) {
        throw new UnsupportedOperationException();
    }


    @Override
    public final void replaceAll(UnaryOperator operator) {
        throw new UnsupportedOperationException();
    }


    @Override
    public final void sort(Comparator comparator) {
        throw new UnsupportedOperationException();
    }


    @Override
    public final Spliterator spliterator() {
        throw new UnsupportedOperationException();
    }


    @Override
    public final void forEach(Consumer action) {
        throw new UnsupportedOperationException();
    }

    /**
     * Gives package code the used-slot count straight from the field.
     */
    static final int sizeOf(TypedArrayList list) {
        return list.count;
    }

    /**
     * Returns the backing array itself, not a copy. Its length may exceed count, and writes
     * through it show in the list. After add grows the list, an array returned earlier is no
     * longer the list's.
     */
    static final Object[] elementsOf(TypedArrayList list) {
        return list.elements;
    }

    private static final transient long serialVersionUID = -4598088075242913858L;
}
