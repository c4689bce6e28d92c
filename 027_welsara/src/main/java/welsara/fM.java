/*
 * Static pass-throughs to kotlin.text.StringsKt that forward their arguments unchanged, except the
 * mask-based equals, plus a holder of a static String array.
 */
package welsara;

import java.util.Collection;

// String helpers of Kotlin's text facade under their obfuscated names, handed on to kotlin-stdlib, with the
// obfuscator's flag that af and ah read: b() is non-null on the normal path.
final class fM {
   /**
    * Starts as an empty array and nothing here reassigns it, so b() returns that same non-null
    * empty array.
    */
   private static transient String[] flags = new String[0];

   private fM() {
   }

   public static final String[] b() {
      return flags;
   }

   // equals(other, ignoreCase) in its form with defaults
   public static final boolean a(String text, String other, boolean ignoreCase, int mask, Object unused) {
      // Bit 2 of the mask marks ignoreCase as left out and forces a case-sensitive comparison:
      // mask 2 with ignoreCase true compares "A" and "a" as different.
      return kotlin.text.StringsKt.equals(text, other, (mask & 2) == 0 && ignoreCase);
   }

   public static final boolean b(String text, String other, boolean ignoreCase) {
      return kotlin.text.StringsKt.equals(text, other, ignoreCase);
   }

   public static final boolean a(CharSequence text) {
      // True for an empty text or one made only of whitespace.
      return kotlin.text.StringsKt.isBlank(text);
   }

   public static final Integer a_2(String text) {
      // Gives null rather than throwing when the text is not a valid int, and that includes values
      // beyond the int range.
      return kotlin.text.StringsKt.toIntOrNull(text);
   }

   public static final int b(CharSequence text, char[] chars, int start, boolean ignoreCase) {
      // Index of the first of chars at or after start, or -1 when none of them occurs.
      return kotlin.text.StringsKt.indexOfAny(text, chars, start, ignoreCase);
   }
}
