/*
 * One private static array, empty and non-null from class load and never reassigned, is returned
 * by getHooks().
 */
package welsara;

// Obfuscator flag holder: getHooks() is non-null on the normal path (ChatListener's mute checks).
final class HookRegistry {
   private static transient Hook[] hooks = new Hook[0];

   private HookRegistry() {
   }

   public static final Hook[] getHooks() {
      return hooks;
   }
}
