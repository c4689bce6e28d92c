/*
 * Null or empty text is not numeric. A true result says nothing about size, so a long run of
 * digits may still overflow an int or a long.
 */
package welsara;

// Whether a text is a whole number written in digits only (such as an entry id).
final class Numbers {
   private Numbers() {
   }

   public static final boolean isNumeric(String text) {
      if (text == null || text.isEmpty()) {
         return false;
      }
      for (int i = 0; i < text.length(); i++) {
         if (!Character.isDigit(text.charAt(i))) {
            return false;
         }
      }
      return true;
   }
}
