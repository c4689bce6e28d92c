/*
 * Holds two shared values that nothing here changes: current() returns the empty array it starts
 * with, and isSet() returns false.
 */
package welsara;

// Obfuscator flag holder. Normal path: current() non-null (BanCommand), isSet() false (ListenerNotifier calls every
// listener).
final class StateFlags {
   private static transient String[] current = new String[0];
   private static transient boolean set;

   private StateFlags() {
   }

   public static final String[] current() {
      return current;
   }

   public static final boolean isSet() {
      return set;
   }
}
