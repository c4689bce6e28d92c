/*
 * Wraps a java.util.logging logger named by the class's full name. error logs at SEVERE with the
 * message and the subject joined by one space, plus the throwable's stack trace. A null subject
 * prints as "null".
 */
package welsara;

import java.util.logging.Level;
import java.util.logging.Logger;

// A logger named after a class, for failures of the tasks that an executor runs.
final class Logs {
   private final transient Logger logger;

   private Logs(Logger logger) {
      this.logger = logger;
   }

   public static final Logs of(Class owner) {
      return new Logs(Logger.getLogger(owner.getName()));
   }

   public final void error(String message, Object subject, Throwable error) {
      this.logger.log(Level.SEVERE, message + " " + subject, error);
   }
}
