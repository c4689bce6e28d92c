/*
 * Thread factory that gives every thread it creates the same name and daemon setting; the static
 * block spins forever unless the class name is exactly welsara.fQ.
 */
package welsara;

import java.util.concurrent.ThreadFactory;

public final class fQ implements ThreadFactory {
   private final transient String threadName;
   private final transient boolean daemon;
   protected static transient String sentinelText = "26852";
   protected static transient String sentinelTextTwo = "";

   static {
      while (fQ.class.getName().length() << 1 != 20) {
      }

      Object marker = null;

      while (!fQ.class.getName().equals("welsara.fQ")) {
      }
   }

   public fQ(String threadName, boolean daemon) {
      this.threadName = threadName;
      this.daemon = daemon;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      // The thread is returned unstarted; the caller decides when to start it.
      Thread thread = new Thread(runnable, this.threadName);
      thread.setDaemon(this.daemon);
      return thread;
   }
}
