/*
 * One private static string that is set at class load and never reassigned, so current() never
 * returns null.
 */
package welsara;

// Obfuscator flag holder: current() is non-null on the normal path (bG's byte and zip-entry checks).
final class FlowKey {
   private static transient String current = "";

   private FlowKey() {
   }

   public static final String current() {
      return current;
   }
}
