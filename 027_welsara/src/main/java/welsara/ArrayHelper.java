/*
 * Thin static helpers over java.util.Arrays and a list factory: a bound check runs before range
 * copies, and sorts are skipped for arrays too short to reorder.
 */
package welsara;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class ArrayHelper extends DatabaseHelper {
   public static final List asFixedList(Object[] array) {
      return ObjectLists.listOf(array);
   }

   @SinceKotlin(
      version = "1.3"
   )
   @InlineOnly
   @PlatformName(name = "copyOfRange")
   public static final Object[] copyRange(Object[] array, int fromIndex, int toIndex) {
      // The check uses the array length as the limit and runs before the copy.
      ArraysJVM.checkToIndex(toIndex, array.length);
      return Arrays.copyOfRange(array, fromIndex, toIndex);
   }

   public static final void sortAll(Object... array) {
      // Arrays of length 0 or 1 are already in order.
      if (array.length > 1) {
         Arrays.sort(array);
      }

   }

   public static final void sortWith(Object[] array, Comparator c) {
      if (array.length > 1) {
         Arrays.sort(array, c);
      }

   }
}
