/*
 * Example: format("c", "a\nb") gives "ca\ncb"; only "\n" marks a line break.
 */
package welsara;

/**
 * Colours a text: the colour code is put at its start and again after each line break.
 */
final class TextFormatter {
   private TextFormatter() {
   }

   static String format(String colour, String text) {
      return colour + text.replace("\n", "\n" + colour);
   }
}
