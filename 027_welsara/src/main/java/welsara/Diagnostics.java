/*
 * Ten static methods with empty bodies. Calling any of them has no effect, so adding or removing a
 * call never changes what the caller does.
 */
package welsara;

// Obfuscator catch hooks: called in catch blocks and before throws; each caller throws on by itself, so they only return.
final class Diagnostics {
   private Diagnostics() {
   }

   public static final void trace() {
   }

   public static final void report() {
   }

   public static final void reportError() {
   }

   public static final void signal() {
   }

   public static final void flush() {
   }

   public static final void mark() {
   }

   public static final void onCatch() {
   }

   public static final void onCaught() {
   }

   public static final void onFailure() {
   }

   public static final void beforeThrow() {
   }
}
