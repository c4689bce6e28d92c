/*
 * Keeps one shared string, starting empty; set(...) replaces it for every later get().
 */
package welsara;

// Obfuscator flag holder: get() is non-null on the normal path (NamedSequence); set(...) runs on its abnormal one.
final class StringFlag {
   private static transient String flag = "";

   private StringFlag() {
   }

   public static final String get() {
      return flag;
   }

   public static final void set(String value) {
      flag = value;
   }
}
