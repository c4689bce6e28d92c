/*
 * atMost returns the smaller of the two values; for example, atMost(7, 5) is 5.
 */
package welsara;

// Range helper: a value capped at a maximum.
final class IntBounds {
   private IntBounds() {
   }

   public static final int atMost(int value, int maximum) {
      return value > maximum ? maximum : value;
   }
}
