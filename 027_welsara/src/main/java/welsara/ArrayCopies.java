/*
 * Chooses what a collection's toArray hands back, so callers always get an array whose runtime
 * type is Object[].
 */
package welsara;

import java.util.Arrays;

// The array a collection hands out from toArray(): the array itself when it may be shared and is already an Object[],
// else a copy typed Object[].
final class ArrayCopies {
   private ArrayCopies() {
   }

   public static final Object[] copyOfArray(Object[] array, boolean shared) {
      // A String[] passed as Object[] fails the class check and is copied, because storing a
      // non-String in it would throw ArrayStoreException.
      if (shared && array.getClass() == Object[].class) {
         return array;
      }
      return Arrays.copyOf(array, array.length, Object[].class);
   }
}
