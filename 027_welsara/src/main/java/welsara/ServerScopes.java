/*
 * Scans the arguments from index 1, skipping the player at index 0. It returns the first one that
 * starts with PREFIX, with PREFIX removed, or the fallback when none does.
 */
package welsara;

/**
 * The server scope of a lookup command: the argument after the player that carries the scope prefix, else the default
 * scope. The prefix is a hidden string: it stays blank here.
 */
final class ServerScopes {
   private static final String PREFIX = "";

   private ServerScopes() {
   }

   static String build(CommandSender2 sender, String[] args, String fallback) {
      for (int i = 1; i < args.length; i++) {
         if (args[i].startsWith(PREFIX)) {
            return args[i].substring(PREFIX.length());
         }
      }
      return fallback;
   }
}
