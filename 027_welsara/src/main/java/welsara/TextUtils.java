package welsara;

// Text tests of Kotlin's text facade, handed on to kotlin-stdlib: whether a text holds more than blanks, and equality
// that may ignore case.
final class TextUtils {
   private TextUtils() {
   }

   public static final boolean hasText(String text) {
      return text != null && !kotlin.text.StringsKt.isBlank(text);
   }

   public static final boolean matches(String text, String other, boolean ignoreCase) {
      return kotlin.text.StringsKt.equals(text, other, ignoreCase);
   }
}
