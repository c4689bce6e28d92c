/*
 * Replaces every occurrence of oldValue. Bit 4 of mask forces a case-sensitive match, so mask 4
 * with ignoreCase true still matches case exactly.
 */
package welsara;

// Replace of Kotlin's text facade in its form with defaults, handed on to kotlin-stdlib.
final class StringFunctions {
   private StringFunctions() {
   }

   public static final String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
      return kotlin.text.StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
   }
}
