/*
 * Tests a string for a dot or colon, with CodecGate.checkFlag deciding whether the colon is
 * checked.
 */
package welsara;

final class NameUtil {

   // True when the value contains a '.' or ':' separator
   public static final boolean isQualifiedName(String value) {
      int level = CodecGate.checkFlag();

      boolean contains = value.contains(".");
      // At level 0 only the dot counts, so "a:b" gives false.
      if (level == 0) {
         return contains;
      }

      if (contains) {
         return true;
      }

      contains = value.contains(":");
      if (level == 0) {
         return contains;
      }

      if (contains) {
         return true;
      }

      return false;
   }
}
