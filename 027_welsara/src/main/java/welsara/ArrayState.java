/*
 * Holds one static int array, empty from the start, which snapshot() hands out as the same object
 * each time.
 */
package welsara;

// Obfuscator flag holder: snapshot() is non-null on the normal path (LimitedInputStream).
final class ArrayState {
   private static transient int[] state = new int[0];

   private ArrayState() {
   }

   public static final int[] snapshot() {
      return state;
   }
}
