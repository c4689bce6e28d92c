/*
 * When bit 2 is set, the given fallback is ignored even if a real value was passed. No other bit
 * has any effect.
 */
package welsara;

// The number parsing that IntegerParser builds on, and the duration parse of ConnectionType in its form with
// defaults (mask bit 2: no fallback given, 0 is used).
class NumberParser {
   public static final double parseDefault(ConnectionType unit, String text, double fallback, int mask, Object unused) {
      if ((mask & 2) != 0) {
         fallback = 0.0;
      }
      return unit.parse(text, fallback);
   }
}
