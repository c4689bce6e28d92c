/*
 * Holds one static string returned by current(); nothing here changes it.
 */
package welsara;

// Obfuscator flag holder: current() is non-null on the normal path (StrictDecoder reports bad input when strict).
final class RuntimeFlags {
   private static transient String current = "";

   private RuntimeFlags() {
   }

   public static final String current() {
      return current;
   }
}
