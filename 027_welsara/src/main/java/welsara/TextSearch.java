package welsara;

import java.util.Collection;

// Searches in text (Kotlin's text facade, handed on to kotlin-stdlib): contains in its form with defaults, and the
// first or last of several strings found from an index, as a pair of its index and the string.
final class TextSearch {
   private TextSearch() {
   }

   public static final boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object unused) {
      return kotlin.text.StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
   }

   public static final Pair findFirstOf(CharSequence text, Collection strings, int start, boolean ignoreCase, boolean last) {
      kotlin.Pair found = last ? kotlin.text.StringsKt.findLastAnyOf(text, strings, start, ignoreCase)
            : kotlin.text.StringsKt.findAnyOf(text, strings, start, ignoreCase);
      return found == null ? null : new Pair(found.getFirst(), found.getSecond());
   }
}
