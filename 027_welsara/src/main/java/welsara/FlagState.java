/*
 * Keeps one static boolean flag behind a getter and setter, and handles the suppressed hook by
 * attaching the second throwable to the first.
 */
package welsara;

final class FlagState extends ExceptionHandler {
   private static transient boolean flag;
   protected static transient String stamp = "";
   protected static transient String stampCode = "15726";

   static {
      // The setter only runs when the flag is already true, so the class still loads with the
      // default false.
      if (getFlag()) {
         setFlag(true);
      }
   }

   @Override
   public final void suppressed(Throwable error, Throwable suppressed) {
      error.addSuppressed(suppressed);
   }

   public FlagState() {
   }

   public static final void setFlag(boolean value) {
      flag = value;
   }

   public static final boolean getFlag() {
      return flag;
   }

   public static final boolean isEnabled() {
      boolean current = getFlag();

      // Returns the inverse of the flag: true while it is false.
      if (!current) {
         return true;
      }

      return false;
   }
}
