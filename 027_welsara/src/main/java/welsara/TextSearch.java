/*
 * Wraps kotlin-stdlib's search for any of several strings.
 */
package welsara;

import java.util.Collection;

// Searches in text (Kotlin's text facade, handed on to kotlin-stdlib): the first or last of several strings found from an index, as a pair of its index and the string.
final class TextSearch {
   private TextSearch() {
   }

   public static final Pair findFirstOf(CharSequence text, Collection strings, int start, boolean ignoreCase, boolean last) {
      // With last set, the search runs backward from start. No match gives null; otherwise
      // kotlin's pair is copied into the plug-in's Pair.
      kotlin.Pair found = last ? kotlin.text.StringsKt.findLastAnyOf(text, strings, start, ignoreCase)
            : kotlin.text.StringsKt.findAnyOf(text, strings, start, ignoreCase);
      return found == null ? null : new Pair(found.getFirst(), found.getSecond());
   }
}
