/*
 * Base for iterators whose elements are ints. Subclasses supply nextInt, and the final next method
 * boxes its result into an Integer for callers of the raw Iterator. Removal is refused with a
 * message built once when the class loads.
 */
package welsara;

import java.util.Iterator;

abstract class IntIterator implements Iterator, MappedMarker {
   private static final transient String unsupportedMessage;

   @Override
   public final Integer next() {
      // Autoboxes the int from nextInt, so raw Iterator users receive Integer objects.
      return this.nextInt();
   }

   /**
    * The one method subclasses must write; next always routes through it.
    */
   public abstract int nextInt();

   public IntIterator() {
   }

   @Override
   public final void remove() {
      // Removal is never supported by any subclass, because this method is final.
      throw new UnsupportedOperationException(unsupportedMessage);
   }

   static {
      // The loop needs both parts to be true. The second part tests the 4096 bit of the class
      // modifiers.
      while (IntIterator.class.getName().length() + 64 != 75 && (IntIterator.class.getModifiers() & 4096) != 0) {
      }

      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int key = 41;

      // the first character is decoded before the length is checked
      do {
         int mask;
         // Picks one of seven masks by index % 7, which is combined with key before the XOR.
         switch(index % 7) {
            case 0:
               mask = 47;
               break;
            case 1:
               mask = 70;
               break;
            case 2:
               mask = 79;
               break;
            case 3:
               mask = 28;
               break;
            case 4:
               mask = 41;
               break;
            case 5:
               mask = 88;
               break;
            default:
               mask = 73;
         }

         chars[index] = (char)(chars[index] ^ (key ^ mask));
         index++;
      } while (index < length);

      // Stored once here and reused by every call to remove.
      unsupportedMessage = new String(chars);

      while (!IntIterator.class.getSimpleName().endsWith("") && (IntIterator.class.getModifiers() & 4096) != 0) {
      }
   }
}
