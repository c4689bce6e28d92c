/*
 * One private static array, non-null from class load and never reassigned, is returned by get().
 */
package welsara;

// Obfuscator flag holder: get() is non-null on the normal path (CountingInputStream.read).
final class IntArrayFlag {
   private static transient int[] flags = new int[0];

   private IntArrayFlag() {
   }

   public static final int[] get() {
      return flags;
   }
}
