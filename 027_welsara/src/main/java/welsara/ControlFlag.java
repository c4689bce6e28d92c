/*
 * Holds one private static boolean that is never assigned here, so get() returns its default
 * false.
 */
package welsara;

// Obfuscator flag holder: get() is false on the normal path (ListenerRegistrar calls every listener).
final class ControlFlag {
   private static transient boolean flag;

   private ControlFlag() {
   }

   public static final boolean get() {
      return flag;
   }
}
