/*
 * Pairs a Logger with a message fixed at construction, so that each run logs that message once at
 * INFO level, on whatever thread runs it.
 */
package welsara;

import java.util.logging.Logger;

final class LogTask implements Runnable {
   protected final transient Logger logger;
   protected final transient String message;
   protected static transient String tag = "";

   @Override
   public final void run() {
      this.logger.info(this.message);
   }

   LogTask(Logger logger, String message) {
      this.logger = logger;
      this.message = message;
   }
}
