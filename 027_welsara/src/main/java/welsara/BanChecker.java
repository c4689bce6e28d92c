/*
 * Answers permission questions for a sender, with an option that lets any non-player sender, such
 * as the console, pass every check.
 */
package welsara;

/**
 * Permission helpers of the commands and listeners.
 */
final class BanChecker {
   private static boolean flag;

   private BanChecker() {
   }

   /** Obfuscator flag: false on the normal path. */
   static boolean check() {
      return flag;
   }

   /** The name an entry records for the sender. */
   static String nameOf(CommandSender2 sender) {
      return sender.getName();
   }

   /** Whether the sender has the permission; {@code allowConsole}: the console has every permission. */
   static boolean hasPermission(CommandSender2 sender, String permission, boolean allowConsole) {
      return (allowConsole && !sender.isPlayer()) || sender.hasPermission(permission);
   }

   static boolean hasAnyPermission(CommandSender2 sender, String[] permissions, boolean allowConsole) {
      // Stops at the first permission held; an empty array gives false.
      for (String permission : permissions) {
         if (hasPermission(sender, permission, allowConsole)) {
            return true;
         }
      }
      return false;
   }

   /** {@link #hasAnyPermission(CommandSender2, String[], boolean)} with the defaults of the bits set in {@code mask} (2: allowConsole=true). */
   static boolean hasAnyPermission(CommandSender2 sender, String[] permissions, boolean allowConsole, int mask, Object unused) {
      // Bit 2 forces allowConsole on, e.g. mask 2 with allowConsole false still lets the console
      // through.
      return hasAnyPermission(sender, permissions, (mask & 2) != 0 || allowConsole);
   }
}
