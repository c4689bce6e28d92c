/*
 * Gives each thread its own one-element int array, created on that thread's first get().
 */
package welsara;

// Each thread's counter (CounterHolder), starting at zero.
final class CounterThreadLocal extends ThreadLocal {
   @Override
   protected final int[] initialValue() {
      return new int[1];
   }
}
