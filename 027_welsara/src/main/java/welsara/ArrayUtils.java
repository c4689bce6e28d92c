/*
 * Joins an array's elements into one string by viewing the array as a list and handing it to
 * AbstractBase.joinToString; check() keeps its arguments in a static field.
 */
package welsara;

import java.util.Arrays;

// The array helpers (Kotlin's ArraysKt) that the commands call: joining an array into one text.
final class ArrayUtils extends ArrayHelper {
   private static ArrayUtils[] state;

   // joinToString with the defaults that the bits of mask select; no caller gives a transform (bit 32 of the mask)
   public static final String join(Object[] array, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit,
                                   CharSequence truncated, Task transform, int mask, Object marker) {
      // Arrays.asList gives a fixed-size list view of the array, so no elements are copied before
      // joining.
      return AbstractBase.joinToString(Arrays.asList(array), separator, prefix, postfix, limit, truncated, null, mask | 32, marker);
   }

   public static final void check(ArrayUtils... state) {
      ArrayUtils.state = state;
   }
}
