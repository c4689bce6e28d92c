/*
 * Hands every caller the same empty string array; nothing here replaces it.
 */
package welsara;

// Obfuscator flag holder: get() is non-null on the normal path (ElementIterator).
final class StringGuard {
   private static transient String[] guard = new String[0];

   private StringGuard() {
   }

   public static final String[] get() {
      return guard;
   }
}
