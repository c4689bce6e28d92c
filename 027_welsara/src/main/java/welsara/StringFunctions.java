package welsara;

// Replace and contains of Kotlin's text facade in their forms with defaults, handed on to kotlin-stdlib.
final class StringFunctions {
   private StringFunctions() {
   }

   public static final String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
      return kotlin.text.StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
   }

   public static final boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object unused) {
      return kotlin.text.StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
   }
}
