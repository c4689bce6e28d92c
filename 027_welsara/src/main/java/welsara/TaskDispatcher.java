/*
 * The private constructor allows no instances, and the class has no members.
 */
package welsara;

// The dispatcher of queued runnables: the logger under its name reports a runnable that failed (DirectExecutor).
final class TaskDispatcher {
   private TaskDispatcher() {
   }
}
