/*
 * INSTANCE is the only instance. codes starts null and nothing here assigns it, so getCodes
 * returns null.
 */
package welsara;

// The value a lambda task returns when it has nothing to return (Kotlin's Unit), with the obfuscator's flag slot.
final class TextHolder {
   public static final TextHolder INSTANCE = new TextHolder();
   private static int[] codes;

   private TextHolder() {
   }

   public static final int[] getCodes() {
      return codes;
   }
}
