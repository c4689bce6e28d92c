/*
 * One private static array, empty and non-null from class load and never reassigned, is returned
 * by all().
 */
package welsara;

// Obfuscator flag holder: all() is non-null on the normal path (bM.ensureParentDirectory creates the folder).
final class FlowKeys {
   private static transient FlowKey[] all = new FlowKey[0];

   private FlowKeys() {
   }

   public static final FlowKey[] all() {
      return all;
   }
}
