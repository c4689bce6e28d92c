/*
 * Subclass of fs that adds two static text fields and a static block spinning forever if the class
 * is renamed.
 */
package welsara;

final class SchedulerTask extends fs {
   protected static transient String sentinelText = "20949";
   protected static transient String sentinelTextTwo = "";

   static {
      while (SchedulerTask.class.getSimpleName().length() != 13) {
      }

      Object marker = null;

      while (!SchedulerTask.class.getName().startsWith("welsara.S")) {
      }
   }
}
