/*
 * The sleep can end early on an interrupt, and the restored flag makes any later sleep on that
 * thread return at once.
 */
package welsara;

// Sleeps without throwing; an interrupt is kept on the thread.
final class SleepHelper {
   private SleepHelper() {
   }

   public static final void sleep(long millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
      }
   }
}
