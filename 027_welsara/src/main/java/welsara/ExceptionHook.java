/*
 * Both methods have empty bodies, so calling them changes nothing for the caller.
 */
package welsara;

// Obfuscator catch hooks: called in catch blocks whose caller rethrows the throwable itself, so they only return.
final class ExceptionHook {
   private ExceptionHook() {
   }

   public static final void onCatch() {
   }

   public static final void onCaught() {
   }
}
