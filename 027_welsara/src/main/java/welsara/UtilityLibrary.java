/*
 * Holds one static int, starting at 1, that other code reads through getThreshold.
 */
package welsara;

// Obfuscator flag holder: getThreshold() is non-zero on the normal path (PunishmentLookupTask, PunishmentRemoveTask).
final class UtilityLibrary {
   /**
    * Private, and nothing in this class assigns it after its initializer, so getThreshold answers
    * 1.
    */
   private static transient int threshold = 1;

   private UtilityLibrary() {
   }

   public static final int getThreshold() {
      return threshold;
   }
}
