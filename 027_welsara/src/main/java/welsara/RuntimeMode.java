/*
 * Holds one static string returned by get(); nothing here changes it.
 */
package welsara;

// Obfuscator flag holder: get() is non-null on the normal path (WrapperFactory wraps the source).
final class RuntimeMode {
   private static transient String mode = "";

   private RuntimeMode() {
   }

   public static final String get() {
      return mode;
   }
}
