/*
 * onCatch has an empty body, so calling it changes nothing and never throws.
 */
package welsara;

// Obfuscator catch hook: called in catch blocks whose caller rethrows the throwable itself, so it only returns.
final class CatchHook {
   private CatchHook() {
   }

   public static final void onCatch() {
   }
}
