/*
 * Captures a scheduler and a sender so that a CommandRouter.handle call can be handed off as a
 * Runnable and run later.
 */
package welsara;

final class DeferredCall implements Runnable {
   DeferredCall(CommandRouter router, TaskScheduler scheduler, CommandSender2 sender) {
      this.router = router;
      this.scheduler = scheduler;
      this.sender = sender;
   }

   @Override
   public final void run() {
      // handle is called statically with just the scheduler and sender captured at construction;
      // no router instance takes part in the call.
      CommandRouter.handle(this.scheduler, this.sender);
   }

   protected final transient TaskScheduler scheduler;
   protected final transient CommandSender2 sender;
   protected final transient CommandRouter router;
   protected static transient String tagA = "";
   protected static transient String tagB = "68244";
}
