/*
 * Subclass of GuardedLoader adding only two static text fields and static name checks that spin on
 * mismatch.
 */
package welsara;

class fW extends GuardedLoader {
   protected static transient String sentinelText = "";
   protected static transient String sentinelTextTwo = "";

   static {
      while (fW.class.getSimpleName().charAt(1) != 'W') {
      }

      Object marker = null;

      while (!fW.class.getName().endsWith("sara.fW")) {
      }
   }
}
