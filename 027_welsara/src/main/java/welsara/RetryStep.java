/*
 * run does not run the task on the current thread; it hands it to runAsync.
 */
package welsara;

// The next round of a RetryTask2: runs it again, which waits for the plug-in and schedules the round after.
final class RetryStep implements Runnable {
   protected final transient RetryTask2 task;

   RetryStep(RetryTask2 task) {
      this.task = task;
   }

   @Override
   public final void run() {
      this.task.plugin.runAsync(this.task);
   }
}
