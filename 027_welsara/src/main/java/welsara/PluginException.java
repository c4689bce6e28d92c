/*
 * An unchecked exception whose only member is a static string that flag() returns.
 */
package welsara;

// Unchecked failure of a module or sender call; flag() is also an obfuscator flag, non-null on the normal path
// (NoopPlugin.disable stops every module).
final class PluginException extends RuntimeException {
   private static transient String flag = "";

   public static final String flag() {
      return flag;
   }
}
