/*
 * Enum of four constants, a, c, e and h, in that order.
 */
package welsara;

/**
 * An enum kept under its obfuscated name; only the switch map g0 uses its constants.
 */
enum ie {
   a, c, e, h;

   /** All constants, as {@code values()}. */
   static ie[] a() {
      // Each call builds a new array, so callers may change it freely.
      return values();
   }
}
