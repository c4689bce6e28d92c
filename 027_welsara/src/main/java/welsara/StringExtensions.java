/*
 * Maps the mask bits to real arguments before calling kotlin-stdlib.
 */
package welsara;

import java.util.List;

// String helpers of Kotlin's text facade in their forms with defaults (mask bits for the arguments left out), handed on
// to kotlin-stdlib.
final class StringExtensions {
   private StringExtensions() {
   }

   /**
    * Null when index is negative or not less than the text's length.
    */
   public static final Character getOrNull(CharSequence text, int index) {
      return kotlin.text.StringsKt.getOrNull(text, index);
   }

   public static final List split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object unused) {
      // Bit 2 forces ignoreCase to false and bit 4 forces limit 0, meaning no limit; so mask 6
      // splits case-sensitively into all parts.
      return kotlin.text.StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
   }
}
