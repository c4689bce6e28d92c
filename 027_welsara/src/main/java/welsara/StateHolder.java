/*
 * Hands every caller the same empty int array; nothing here replaces it.
 */
package welsara;

// Obfuscator flag holder: get() is non-null on the normal path (CipherText keeps its shared flag).
final class StateHolder {
   private static transient int[] state = new int[0];

   private StateHolder() {
   }

   public static final int[] get() {
      return state;
   }
}
