/*
 * delimiters() returns the same empty array each time; no code here assigns another.
 */
package welsara;

// Obfuscator flag holder of the number parser: delimiters() is non-null on the normal path (IntegerParser).
final class StringNumbers {
   private static transient String[] delimiters = new String[0];

   private StringNumbers() {
   }

   public static final String[] delimiters() {
      return delimiters;
   }
}
