/*
 * A ConfigBase subclass that adds one static tag string; both load-time name checks pass at once.
 */
package welsara;

class iX extends ConfigBase {
   protected static transient String tag = "";

    static {
        while(!iX.class.getName().equals("welsara.iX")) {
         }

         while(!iX.class.getSimpleName().startsWith("")) {
         }

    }
}
