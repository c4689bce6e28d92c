/*
 * Two private static ints sit behind getters. bucketFlag stays zero and compareFlag starts at one,
 * and this class never changes either.
 */
package welsara;

// Obfuscator flag holder. Normal path: bucketFlag() 0 (ValueEntry pads to the alignment), compareFlag() non-zero
// (ValueEntry's null-safe hashCode and equals).
final class EntryFlags {
   private static transient int bucketFlag;
   private static transient int compareFlag = 1;

   private EntryFlags() {
   }

   public static final int bucketFlag() {
      return bucketFlag;
   }

   public static final int compareFlag() {
      return compareFlag;
   }
}
