/*
 * onFault has an empty body, so calls to it change nothing.
 */
package welsara;

// Obfuscator catch hook: called before the caller hands the exception to its error handler, so it only returns.
final class FaultHook {
   private FaultHook() {
   }

   public static final void onFault() {
   }
}
