/*
 * onMissingField has an empty body, so calling it has no effect.
 */
package welsara;

// Catch hook of the enum switch maps: a constant missing at run time leaves its slot unmapped, so it only returns.
final class Handlers {
   private Handlers() {
   }

   public static final void onMissingField() {
   }
}
