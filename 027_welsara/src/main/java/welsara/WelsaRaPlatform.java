/*
 * Static helpers: one boolean read two ways, and two character searches on SQL text that give
 * false for null.
 */
package welsara;

// Obfuscator flag holder (normal path: isNotFlagged() true, getFlag() false) and the SQL text tests DatabaseHelper2
// routes queries by.
final class WelsaRaPlatform {
   /**
    * Nothing here assigns it, so it stays false.
    */
   private static transient boolean flag;

   private WelsaRaPlatform() {
   }

   public static final boolean isNotFlagged() {
      return !flag;
   }

   public static final boolean getFlag() {
      return flag;
   }

   // Whether the SQL holds a statement delimiter.
   public static final boolean containsDelimiter(String sql) {
      // A plain character search, so a ';' inside a string literal or a comment counts as well.
      return sql != null && sql.indexOf(';') >= 0;
   }

   // Whether the SQL holds a parameter marker.
   public static final boolean containsAnyMarker(String sql) {
      return sql != null && sql.indexOf('?') >= 0;
   }
}
