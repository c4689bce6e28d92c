/*
 * An empty ListIterator whose single instance, EMPTY, sits before and after nothing. Both
 * directions report no elements, and stepping either way throws NoSuchElementException. Every
 * change is refused with a message built once, before EMPTY is created, in the static block.
 */
package welsara;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class iU implements ListIterator, MappedMarker {
   /**
    * The only instance, because the constructor is private and is called only in the static block.
    */
   protected static final transient iU EMPTY;
   private static final transient String unsupportedMessage;
   protected static transient String tag = "";
   protected static transient String tagExtra = "84484";

   @Override
   public final boolean hasNext() {
      return false;
   }

   @Override
   public final boolean hasPrevious() {
      return false;
   }

   @Override
   public final int nextIndex() {
      // ListIterator defines these indices for a cursor at the start of an empty list: 0 for
      // nextIndex and -1 for previousIndex.
      return 0;
   }

   @Override
   public final int previousIndex() {
      return -1;
   }

   /**
    * Returns Void because no element can ever be produced; the method always throws.
    */
   @Override
   public final Void next() {
      throw new NoSuchElementException();
   }

   @Override
   public final Void previous() {
      throw new NoSuchElementException();
   }

   @Override
   public final void remove() {
      // remove, add and set all throw with the same shared message.
      throw new UnsupportedOperationException(unsupportedMessage);
   }

   @Override
   public final void add(Object element) {
      throw new UnsupportedOperationException(unsupportedMessage);
   }

   @Override
   public final void set(Object element) {
      throw new UnsupportedOperationException(unsupportedMessage);
   }

    private iU() {
    }

    static {
        while(!iU.class.getName().startsWith("")) {
         }

         char[] chars = "".toCharArray();
         int length = chars.length;
         int index = 0;
         int key = 120;

         // the first character is decoded before the length is checked
         do {
            int mask;
            // Chooses one of seven masks from index % 7, XORed with key 120 before being applied.
            switch(index % 7) {
               case 0:
                  mask = 110;
                  break;
               case 1:
                  mask = 104;
                  break;
               case 2:
                  mask = 126;
                  break;
               case 3:
                  mask = 109;
                  break;
               case 4:
                  mask = 77;
                  break;
               case 5:
                  mask = 37;
                  break;
               default:
                  mask = 59;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while (index < length);

         unsupportedMessage = new String(chars);
         // Created after the message is set, so its mutators never see an unset message.
         EMPTY = new iU();

         // The full name matches "welsara.iU", so this loop exits at once.
         while(!iU.class.getName().equals("welsara.iU")) {
         }
       }
}
