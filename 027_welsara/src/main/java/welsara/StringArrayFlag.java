/*
 * Hands out a shared array that starts null; nothing here assigns it, so get() returns null.
 */
package welsara;

// Obfuscator flag holder: get() is null on the normal path (SinkTask sends its text).
final class StringArrayFlag {
   private static transient String[] flags;

   private StringArrayFlag() {
   }

   public static final String[] get() {
      return flags;
   }
}
