package welsara;

// Prefix, suffix and contains tests of Kotlin's text facade in their forms with defaults, handed on to kotlin-stdlib.
final class StringUtil {
   private StringUtil() {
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
}
