/*
 * Appends several lists onto one ArrayList after growing its capacity once for their total size,
 * and keeps a static int array that the static block sets to an array of one zero if it was null.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class fY {
   private static transient int[] flags;
   protected static transient String sentinelText = "";
   protected static transient String sentinelTextTwo = "";

   static {
      while (fY.class.getName().charAt(6) != 'a') {
      }

      if (getFlags() == null) {
         setFlags(new int[1]);
      }

      Object marker = null;

      while (!fY.class.getName().equals("welsara.fY") && (fY.class.getModifiers() & 1) == 0) {
      }
   }

   public static final ArrayList concatLists(ArrayList destination, List[] sources) {
      Item[] flags = Settings.getItems();
      // Example: a destination of size 2 and sources of sizes 3 and 4 give ensureCapacity(9)
      // before copying.
      int currentSize = destination.size();
      int additionalCapacity = 0;
      int index = 0;

      // Without the flag array the capacity is not grown
      while (true) {
         if (index < sources.length) {
            additionalCapacity += sources[index].size();
            index++;
            if (flags == null) {
               break;
            }

            if (flags != null) {
               continue;
            }

            ArrayHelper2.setFlags(new int[3]);
         }

         destination.ensureCapacity(currentSize + additionalCapacity);
         break;
      }

      // Sources are appended in array order; a null source throws NullPointerException, and with a
      // null item array only the first source is copied.
      for (int position = 0; position < sources.length; position++) {
         destination.addAll(sources[position]);
         if (flags == null) {
            break;
         }
      }

      return destination;
   }

   public static final void setFlags(int... flags) {
      fY.flags = flags;
   }

   public static final int[] getFlags() {
      return flags;
   }
}
