/*
 * Returns one static string through both current and next; it starts empty and no shown code
 * changes it.
 */
package welsara;

// Obfuscator flag holder: current() and next() are non-null on the normal path (NamedSequence, ZipSignature).
final class ArrayHelper3 {
   private static transient String current = "";

   private ArrayHelper3() {
   }

   public static final String current() {
      return current;
   }

   public static final String next() {
      return current;
   }
}
