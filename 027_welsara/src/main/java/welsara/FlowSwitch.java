/*
 * One private static int that is never assigned here, so value() always returns zero.
 */
package welsara;

// Obfuscator flag holder: value() is 0 on the normal path (fz.growCapacity).
final class FlowSwitch {
   private static transient int value;

   private FlowSwitch() {
   }

   public static final int value() {
      return value;
   }
}
