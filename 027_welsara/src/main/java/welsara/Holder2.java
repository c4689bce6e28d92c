/*
 * Interface for a readiness check and a value; its constant initialized is always true.
 */
package welsara;

interface Holder2 {
   boolean isReady();

   Object value();

   boolean initialized = initialize();

   static boolean initialize() {
      return true;
   }
}
