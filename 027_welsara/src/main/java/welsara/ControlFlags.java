/*
 * Keeps three private static values behind getters. The string array stays null and nextFlag stays
 * zero, while initFlag is set to one when the class loads. Nothing in this class changes any of
 * them afterwards.
 */
package welsara;

// Obfuscator flag holder. Normal path: getFlags() null (PlaceholderString compares the text), nextFlag() 0 and
// initFlag() non-zero (IntRangeIterator steps through the range).
final class ControlFlags {
   private static transient String[] flags;
   private static transient int nextFlag;
   private static transient int initFlag = 1;

   private ControlFlags() {
   }

   public static final String[] getFlags() {
      return flags;
   }

   public static final int nextFlag() {
      return nextFlag;
   }

   public static final int initFlag() {
      return initFlag;
   }
}
