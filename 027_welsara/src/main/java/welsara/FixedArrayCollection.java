/*
 * Presents a caller's array as a Collection that refuses every change. Size, membership and
 * iteration are all served by the stored array: contains goes through ArgUtil.arrayContains, and
 * iterator goes through IteratorFactory. toArray hands the array to ArrayCopies together with the
 * copyArray flag. Every mutator throws UnsupportedOperationException with a message built once in
 * the static block.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;

final class FixedArrayCollection implements Collection, MappedMarker {
   /**
    * Kept by reference, so later writes to the caller's array show through this collection.
    */
   private final transient Object[] elements;
   /**
    * Not used by the constructor. It is only passed to ArrayCopies.copyOfArray when toArray runs.
    */
   private final transient boolean copyArray;
   private static final transient String unsupportedMessage;
   protected static transient String tag = "";
   protected static transient String tagExtra = "";

   public final int arrayLength() {
      return this.elements.length;
   }

   @Override
   public final int size() {
      return this.arrayLength();
   }

   @Override
   public final boolean isEmpty() {
      int mode = ArgUtil.modeFlag();
      int length = this.elements.length;
      // With a nonzero mode, an empty array maps to 1 and any other length maps to 0. The low-bit
      // test below then yields true only for an empty array.
      if (mode != 0) {
         length = length == 0 ? 1 : 0;
      }

      return (length & 1) != 0;
   }

   @Override
   public final boolean contains(Object value) {
      return ArgUtil.arrayContains(this.elements, value);
   }

   @Override
   public final boolean containsAll(Collection other) {
      int state = ArgUtil.stateFlag();
      Iterable source = other;
      // This shortcut applies only when the state flag is 0: an empty argument counts as
      // contained.
      if (state == 0 && other.isEmpty()) {
         return true;
      }

      Iterator iterator = source.iterator();

      outer:
      while (iterator.hasNext()) {
         // Each element of the argument is looked up with contains, and a hit moves on to the next
         // element.
         boolean found = this.contains(iterator.next());
         do {
            if (found) {
               continue outer;
            }

            found = false;
         } while (state != 0);

         // With state 0, this is reached at the first element that is not found.
         return false;
      }

      // Reached when every element of the argument was found.
      return true;
   }

   @Override
   public final Iterator iterator() {
      return IteratorFactory.iteratorOf(this.elements);
   }

   /**
    * This and the other mutators all throw with the shared message, so nothing can be added or
    * removed through this collection.
    */
   @Override
   public final boolean add(Object element) {
      throw new UnsupportedOperationException(unsupportedMessage);
   }

   @Override
   public final boolean addAll(Collection other) {
      throw new UnsupportedOperationException(unsupportedMessage);
   }

   @Override
   public final void clear() {
      throw new UnsupportedOperationException(unsupportedMessage);
   }

   @Override
   public final boolean remove(Object element) {
      throw new UnsupportedOperationException(unsupportedMessage);
   }

   @Override
   public final boolean removeAll(Collection other) {
      throw new UnsupportedOperationException(unsupportedMessage);
   }

   @Override
   public final boolean retainAll(Collection other) {
      throw new UnsupportedOperationException(unsupportedMessage);
   }

   @Override
   public final Object[] toArray() {
      return ArrayCopies.copyOfArray(this.elements, this.copyArray);
   }

   @Override
   public final Object[] toArray(Object[] array) {
      // CollectionArrays.fillArray receives this collection and the caller's array.
      return CollectionArrays.fillArray(this, array);
   }

   public FixedArrayCollection(Object[] elements, boolean copyArray) {
      this.elements = elements;
      this.copyArray = copyArray;
   }

    static {
        // The name "welsara.FixedArrayCollection" has 28 characters, and 28 + 12 is 40, so the
        // loop exits at once.
        while (FixedArrayCollection.class.getName().length() + 12 != 40) {
        }

        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int key = 73;

        // the first character is decoded before the length is checked
        do {
            int mask;
            // Each character is XORed with key ^ mask. The mask is picked by index % 7, so the
            // same seven values repeat along the string.
            switch(index % 7) {
                case 0: {
                    mask = 21;
                    break;
                }
                case 1: {
                    mask = 52;
                    break;
                }
                case 2: {
                    mask = 37;
                    break;
                }
                case 3: {
                    mask = 4;
                    break;
                }
                case 4: {
                    mask = 116;
                    break;
                }
                case 5: {
                    mask = 14;
                    break;
                }
                default: {
                    mask = 117;
                }
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
        } while (index < length);

        // Becomes the message of every UnsupportedOperationException thrown by the mutators.
        unsupportedMessage = new String(chars);

        // The simple name matches, so this loop exits at once.
        while (!FixedArrayCollection.class.getSimpleName().equals("FixedArrayCollection")) {
        }
    }
}
