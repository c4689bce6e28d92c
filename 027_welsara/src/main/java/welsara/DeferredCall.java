package welsara;

final class DeferredCall implements Runnable {
   DeferredCall(CommandRouter handler, TaskScheduler target, CommandSender2 payload) {
      this.handler = handler;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void run() {
      CommandRouter.handle(this.target, this.payload);
   }

   protected final transient TaskScheduler target;
   protected final transient CommandSender2 payload;
   protected final transient CommandRouter handler;
   protected static transient String tagA = "";
   protected static transient String tagB = "68244";
}
