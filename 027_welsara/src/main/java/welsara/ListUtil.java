/*
 * Static helpers that build or normalise lists, with several results depending on ArgUtil.mode().
 * The class also holds a message string that is built once when the class loads and then used by a
 * helper whose every call throws.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class ListUtil extends ListUtilBase {
   public static final List emptyList() {
      return EmptyItems.INSTANCE;
   }

   public static final ArrayList toArrayList(Object[] receiver) {
      // An empty array gets a fresh ArrayList directly instead of going through the wrapper;
      // either way the caller receives a new mutable list.
      if (receiver.length == 0) {
         return new ArrayList();
      } else {
         // The array is wrapped as a FixedArrayCollection and handed to the ArrayList copy
         // constructor, so the returned list has its own storage.
         return new ArrayList(new FixedArrayCollection(receiver, true));
      }
   }

   public static final int lastIndex(List receiver) {
      // Gives -1 for an empty list, and 3 for a list of four.
      return receiver.size() - 1;
   }

   public static final List firstOrEmpty(List receiver) {
      // Only when mode is non-zero are lists of size 0 or 1 replaced by Lists.empty() or
      // Lists.of(first element); larger lists, and any list in mode 0, come back as the same
      // object.
      if (ArgUtil.mode() != 0) {
         switch(receiver.size()) {
         case 0:
            return Lists.empty();
         case 1:
            return Lists.of(receiver.get(0));
         }
      }

      return receiver;
   }

   @InternalApi
   @SinceVersion(
      version = "1.3"
   )
   public static final void failFast() {
      // The message is the static field filled in by the class initializer below.
      throw new ArithmeticException(message);
   }

   private static final String message;
   protected static transient String tagA = "";
   protected static transient String tagB = "";

   static {
      // decodes the stored message text
      char[] chars = "".toCharArray();
      // The key repeats with a period of seven positions, so positions 0, 7 and 14 share one mask.
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 7) {
            case 0:
               key = 109;
               break;
            case 1:
               key = 44;
               break;
            case 2:
               key = 120;
               break;
            case 3:
               key = 65;
               break;
            case 4:
               key = 66;
               break;
            case 5:
               key = 62;
               break;
            default:
               key = 19;
               break;
         }
         chars[i] = (char) (chars[i] ^ (100 ^ key));
      }
      message = new String(chars);
   }

}
