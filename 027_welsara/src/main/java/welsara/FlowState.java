/*
 * One private static boolean, true from class load and never changed here, is returned by isSet().
 */
package welsara;

// Obfuscator flag holder: isSet() is true on the normal path (bJ's duration and expiry).
final class FlowState {
   private static transient boolean set = true;

   private FlowState() {
   }

   public static final boolean isSet() {
      return set;
   }
}
