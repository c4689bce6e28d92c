/*
 * Keeps one private static string that is non-null at class load. marker() and currentText() both
 * return it, and notice(...) replaces it with any text, null included.
 */
package welsara;

// Bad-argument failure of StringDecryptor's checks; its statics are an obfuscator flag, non-null on the normal path
// (RetryTask2 waits, getJarEntryTime scans the whole jar); notice(...) sets it on the abnormal path.
final class DecodeException2 extends IllegalArgumentException {
   private static transient String marker = "";

   public static final String marker() {
      return marker;
   }

   public static final String currentText() {
      return marker;
   }

   public static final void notice(String text) {
      marker = text;
   }
}
