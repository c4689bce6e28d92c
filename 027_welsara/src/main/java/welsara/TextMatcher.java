package welsara;

// Equality of two texts that may ignore case (Kotlin's String.equals(other, ignoreCase), from kotlin-stdlib).
final class TextMatcher {
   private TextMatcher() {
   }

   public static final boolean matches(String text, String other, boolean ignoreCase) {
      return kotlin.text.StringsKt.equals(text, other, ignoreCase);
   }
}
