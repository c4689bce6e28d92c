/*
 * Two private static booleans sit behind getters. enabled starts false and verbose starts true,
 * and this class never changes either.
 */
package welsara;

// Obfuscator flag holder. Normal path: isEnabled() false, isVerbose() true (PreLoginListener, PunishmentMessageTask).
final class DebugFlags {
   private static transient boolean enabled;
   private static transient boolean verbose = true;

   private DebugFlags() {
   }

   public static final boolean isEnabled() {
      return enabled;
   }

   public static final boolean isVerbose() {
      return verbose;
   }
}
