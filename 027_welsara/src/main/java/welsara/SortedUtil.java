/*
 * Sorts a list in place by natural order using Collections.sort.
 */
package welsara;

import java.util.Collections;
import java.util.List;

class SortedUtil extends MutableListUtil {
   public static final void sortInPlace(List receiver) {
      int mode = ArgUtil.mode();
      // In non-zero mode, lists of zero or one element return unsorted; in mode 0 every list
      // reaches Collections.sort.
      if (mode != 0 && receiver.size() <= 1) {
         return;
      }

      Collections.sort(receiver);
   }

   protected static transient String tagA = "";
}
