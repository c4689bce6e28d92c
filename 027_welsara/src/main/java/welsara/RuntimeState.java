package welsara;

// Obfuscator flag holder. Normal path: getMode() 0 (AmountReporter), getThreshold() non-zero (BalanceAdjuster,
// EntryListLoader).
final class RuntimeState {
   private static transient int mode;
   private static transient int threshold = 1;

   private RuntimeState() {
   }

   public static final int getMode() {
      return mode;
   }

   public static final int getThreshold() {
      return threshold;
   }
}
