/*
 * Applies each placeholder–value pair to the text in turn.
 */
package welsara;

// Replaces in a text each placeholder of a list of pairs (placeholder, value, placeholder, value, ...) by its value.
final class TextReplacer {
   private TextReplacer() {
   }

   public static final String replacePairs(CharSequence text, CharSequence[] pairs) {
      String result = text.toString();
      // Runs only while a full pair remains, so a trailing unpaired element is ignored. Matching
      // is case-sensitive, and later pairs see earlier replacements.
      for (int i = 0; i + 1 < pairs.length; i += 2) {
         result = kotlin.text.StringsKt.replace(result, String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]), false);
      }
      return result;
   }
}
