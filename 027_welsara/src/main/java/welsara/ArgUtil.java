/*
 * Array lookups that forward to ArraysKt in kotlin-stdlib and return null instead of throwing,
 * plus static int readers. mode and modeFlag both return the same field, which starts at 1, while
 * stateFlag returns one that starts at 0; no shown code changes either.
 */
package welsara;

import kotlin.collections.ArraysKt;

// Array helpers of Kotlin's arrays facade (handing on to kotlin-stdlib), with the obfuscator's flags that its callers
// read: mode() and modeFlag() are non-zero and stateFlag() is zero on the normal path (ListUtil, SizeUtil, SortedUtil,
// FixedArrayCollection).
final class ArgUtil {
   private static transient int mode = 1;
   private static transient int state;

   private ArgUtil() {
   }

   public static final Object first(Object[] array) {
      // An empty array gives null here, not an exception.
      return ArraysKt.firstOrNull(array);
   }

   public static final Object argAt(Object[] array, int index) {
      // An index outside the array, negative or too large, gives null.
      return ArraysKt.getOrNull(array, index);
   }

   public static final boolean arrayContains(Object[] array, Object value) {
      return ArraysKt.contains(array, value);
   }

   public static final int mode() {
      return mode;
   }

   public static final int modeFlag() {
      return mode;
   }

   public static final int stateFlag() {
      return state;
   }
}
