/*
 * Throws a NullPointerException with no message, so the failing value shows only in the stack
 * trace.
 */
package welsara;

// Null-assertion helper: reached where a value asserted non-null is null.
final class NullCheck {
   private NullCheck() {
   }

   public static final void throwNull() {
      throw new NullPointerException();
   }
}
