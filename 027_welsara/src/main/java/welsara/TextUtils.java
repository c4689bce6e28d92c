/*
 * null, "" and "  " all give false, while " a " gives true.
 */
package welsara;

// A text test of Kotlin's text facade, handed on to kotlin-stdlib: whether a text holds more than blanks.
final class TextUtils {
   private TextUtils() {
   }

   public static final boolean hasText(String text) {
      return text != null && !kotlin.text.StringsKt.isBlank(text);
   }
}
