/*
 * Walks the elements of a TypedArrayList with a cursor index, reading its size and backing array
 * through TypedArrayList's static accessors. Both methods depend on StringGuard.get(). With a
 * guard present, hasNext compares the index with the size, and next returns the current element
 * and advances. With no guard, hasNext reports the parity of the index, and next returns the
 * iterator itself without moving.
 */
package welsara;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ElementIterator implements Iterator {
   protected final transient TypedArrayList list;
   /**
    * Starts at 0 and is changed only by next, which raises it by one for each element it returns.
    */
   private transient int index;

   @Override
   public final boolean hasNext() {
      String[] guard = StringGuard.get();
      int result = this.index;
      // without the guard the raw index parity is returned
      if (guard != null) {
         // For example, index 2 with size 3 gives 1, so hasNext is true. Index 3 gives 0, so it is
         // false.
         result = result < TypedArrayList.sizeOf(this.list) ? 1 : 0;
      }
      return (result & 1) != 0;
   }

   @Override
   public final Object next() {
      String[] guard = StringGuard.get();
      if (guard == null) {
         return this;
      }
      // The bound is checked before the array is read, so running past the end raises
      // NoSuchElementException with the message built in the static block.
      if (this.index >= TypedArrayList.sizeOf(this.list)) {
         throw new NoSuchElementException(noSuchElementMessage);
      }
      return TypedArrayList.elementsOf(this.list)[this.index++];
   }

   ElementIterator(TypedArrayList list) {
      this.list = list;
   }

   protected static transient String tag = "98017";
   private static final transient String noSuchElementMessage;

   static {
      // each character is XORed with the seed 93 and a key repeating every 7 positions
      char[] chars = "".toCharArray();
      int i = 0;
      do {
         int key;
         switch (i % 7) {
            case 0:
               key = 71;
               break;
            case 1:
               key = 83;
               break;
            case 2:
               key = 52;
               break;
            case 3:
               key = 84;
               break;
            case 4:
               key = 4;
               break;
            case 5:
               key = 39;
               break;
            default:
               key = 66;
               break;
         }
         chars[i] = (char) (chars[i] ^ (93 ^ key));
         i++;
      } while (i < chars.length);
      noSuchElementMessage = new String(chars);
   }
}
