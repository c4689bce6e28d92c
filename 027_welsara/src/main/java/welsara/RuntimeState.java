/*
 * Holds two static ints read through getters: mode starts at 0 and threshold at 1, and nothing
 * here changes either.
 */
package welsara;

// Obfuscator flag holder. Normal path: getMode() 0 (aA), getThreshold() non-zero (aC,
// a9).
final class RuntimeState {
   private static transient int mode;
   private static transient int threshold = 1;

   private RuntimeState() {
   }

   public static final int getMode() {
      return mode;
   }

   public static final int getThreshold() {
      return threshold;
   }
}
