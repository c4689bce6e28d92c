/*
 * Enum of fourteen constants; b() gives them in declaration order.
 */
package welsara;

/**
 * An enum kept under its obfuscated name; only the switch map g0 uses its constants.
 */
enum b {
   a, b, c, d, e, f, h, m, n, p, q, r, s, t;

   /** All constants, as {@code values()}. */
   static b[] b() {
      // values() builds a new array on each call, so changing it leaves the enum untouched.
      return values();
   }
}
