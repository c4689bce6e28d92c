/*
 * Rejects an end index past the array size; an end equal to the size passes, e.g. toIndex 5 with
 * size 5, while 6 throws.
 */
package welsara;

// The bounds check of copyOfRange: the end index may not pass the array's size.
final class ArraysJVM {
   private ArraysJVM() {
   }

   public static final void checkToIndex(int toIndex, int size) {
      if (toIndex > size) {
         throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
      }
   }
}
