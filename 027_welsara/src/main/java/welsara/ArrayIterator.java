/*
 * Walks an array from index 0 to its end, one element per next() call, with the position kept in a
 * field.
 */
package welsara;

import java.util.Iterator;
import java.util.NoSuchElementException;

// An iterator over the elements of an array.
final class ArrayIterator implements Iterator {
   private final transient Object[] array;
   private transient int index;

   ArrayIterator(Object[] array) {
      this.array = array;
   }

   @Override
   public final boolean hasNext() {
      return this.index < this.array.length;
   }

   @Override
   public final Object next() {
      try {
         return this.array[this.index++];
      } catch (ArrayIndexOutOfBoundsException e) {
         // Undoes the increment so the index stays at the array length and later calls keep
         // failing the same way.
         this.index--;
         throw new NoSuchElementException(e.getMessage());
      }
   }
}
