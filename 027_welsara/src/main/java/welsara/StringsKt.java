/*
 * Bit 2 of a mask means ignoreCase was left out, which makes it false.
 */
package welsara;

// String helpers of Kotlin's text facade as compiled Kotlin calls them (the forms with defaults take a mask whose set
// bits stand for the arguments left out); they hand on to kotlin-stdlib.
final class StringsKt {
   private StringsKt() {
   }

   public static final boolean startsWith(String text, String prefix, boolean ignoreCase, int mask, Object unused) {
      return kotlin.text.StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
   }

   public static final boolean endsWith(String text, String suffix, boolean ignoreCase, int mask, Object unused) {
      return kotlin.text.StringsKt.endsWith(text, suffix, (mask & 2) == 0 && ignoreCase);
   }

   public static final boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object unused) {
      return kotlin.text.StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
   }

   public static final boolean contains(CharSequence text, char c, boolean ignoreCase, int mask, Object unused) {
      return kotlin.text.StringsKt.contains(text, c, (mask & 2) == 0 && ignoreCase);
   }

   public static final boolean equals(String text, String other, boolean ignoreCase) {
      // ignoreCase is always given here; two null texts count as equal.
      return kotlin.text.StringsKt.equals(text, other, ignoreCase);
   }

   public static final String trim(String text, char[] chars) {
      // Removes any of the given chars from both ends, not only white space, e.g. trimming '-'
      // from "--a-" gives "a".
      return kotlin.text.StringsKt.trim(text, chars);
   }

   public static final String substringAfter(String text, String delimiter, String missing, int mask, Object unused) {
      // Bit 2 makes the missing value the text itself. So with ":" as delimiter, "ab" returns
      // "ab", while "k:v" returns "v".
      return kotlin.text.StringsKt.substringAfter(text, delimiter, (mask & 2) != 0 ? text : missing);
   }

   public static final Double toDoubleOrNull(String text) {
      // Gives null for text that is no number, such as "1x", instead of throwing
      // NumberFormatException.
      return kotlin.text.StringsKt.toDoubleOrNull(text);
   }
}
