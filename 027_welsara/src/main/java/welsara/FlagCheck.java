/*
 * One private static boolean, true from class load and never changed here, is returned by check().
 */
package welsara;

// Obfuscator flag holder: check() is true on the normal path (PreLoginListener logs both start-up lines).
final class FlagCheck {
   private static transient boolean checked = true;

   private FlagCheck() {
   }

   public static final boolean check() {
      return checked;
   }
}
