/*
 * One private static string that is set at class load and never reassigned, so getDirectory()
 * never returns null.
 */
package welsara;

// Obfuscator flag holder: getDirectory() is non-null on the normal path (ClosingStatement, StatementBuilder).
final class DirectoryUtils {
   private static transient String directory = "";

   private DirectoryUtils() {
   }

   public static final String getDirectory() {
      return directory;
   }
}
