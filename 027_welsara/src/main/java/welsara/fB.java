/*
 * Holds static string fields and an empty public constructor. The static block assigns only
 * emptyValue, and the other fields keep their declared initial values.
 */
package welsara;

final class fB {

   protected static transient String cachedString = "";
   protected static transient String cachedLabel = "";
   protected static transient String emptyValue;
   protected static transient String cachedNumber = "58708";


   public fB() {
   }

   static {
      // Integrity checks on the class name
      while(!fB.class.getName().equals("welsara.fB")) {}
      emptyValue = "";
      Object unused = null;
      while(fB.class.getSimpleName().length() != 2) {}
   }
}
