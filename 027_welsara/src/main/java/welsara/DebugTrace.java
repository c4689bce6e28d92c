/*
 * record replaces the stored array with the one given, null included.
 */
package welsara;

// Obfuscator flag holder, set on the abnormal path of PunishmentMessageTask.
final class DebugTrace {
   private static transient int[] trace;

   private DebugTrace() {
   }

   public static final void record(int[] value) {
      trace = value;
   }
}
