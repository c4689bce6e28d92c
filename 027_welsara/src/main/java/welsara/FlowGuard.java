/*
 * One private static string array that is never assigned here, so state() always returns null.
 */
package welsara;

// Obfuscator flag holder: state() is null on the normal path (ServerConfig reads and checks its settings).
final class FlowGuard {
   private static transient String[] state;

   private FlowGuard() {
   }

   public static final String[] state() {
      return state;
   }
}
