/*
 * Matching is case-sensitive, since ignoreCase is passed as false; a new string is returned.
 */
package welsara;

// Replaces every occurrence of a text (Kotlin's String.replace, from kotlin-stdlib).
final class ReplaceUtil {
   private ReplaceUtil() {
   }

   public static final String replace(String text, String oldValue, String newValue) {
      return kotlin.text.StringsKt.replace(text, oldValue, newValue, false);
   }
}
