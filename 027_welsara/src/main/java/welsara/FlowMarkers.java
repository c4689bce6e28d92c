/*
 * One private static array, empty and non-null from class load and never reassigned, is returned
 * by current().
 */
package welsara;

// Obfuscator flag holder: current() is non-null on the normal path (RegexWrapper.split, ft.appendValue).
final class FlowMarkers {
   private static transient String[] current = new String[0];

   private FlowMarkers() {
   }

   public static final String[] current() {
      return current;
   }
}
