/*
 * Two private static ints sit behind getters. first stays zero and second starts at one, and this
 * class never changes them.
 */
package welsara;

// Obfuscator flag holder. Normal path: first() 0 and second() non-zero (RetryTask.call and shouldRetry).
final class FlowFlags {
   private static transient int first;
   private static transient int second = 1;

   private FlowFlags() {
   }

   public static final int first() {
      return first;
   }

   public static final int second() {
      return second;
   }
}
