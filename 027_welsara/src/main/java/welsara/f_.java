/*
 * Subclass of GuardedHolder with two static text fields and static class-name checks that spin on
 * mismatch.
 */
package welsara;

class f_ extends GuardedHolder {
   protected static transient String sentinelText = "";
   protected static transient String sentinelTextTwo = "62237";

   static {
      while (!f_.class.getName().endsWith("")) {
      }

      Object marker = null;

      while (!f_.class.getName().endsWith("sara.f_")) {
      }
   }
}
