/*
 * Throws a message-less NullPointerException; the stack trace is the only clue to the failing
 * value.
 */
package welsara;

// Null-assertion helper: reached where a value asserted non-null is null.
final class NullGuard {
   private NullGuard() {
   }

   public static final void onNull() {
      throw new NullPointerException();
   }
}
