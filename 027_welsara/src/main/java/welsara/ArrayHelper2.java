/*
 * Holds static fields read through paired accessors, plus text helpers for command strings. keys,
 * fetch and state all return the same int array, and setState and setFlags both replace it.
 * getToken and getGuard return one string, and isActive and isEnabled read their own flags. check
 * finds runs of whitespace that strip would fold, concat joins two texts, and replacePairs applies
 * placeholder pairs in order.
 */
package welsara;

// Obfuscator flag holder (normal path: keys(), fetch(), state(), getToken(), getGuard() non-null, isActive() true,
// isEnabled() false; the setters run on the abnormal paths) and the small text helpers its callers use.
final class ArrayHelper2 {
   private static transient int[] state = new int[0];
   private static transient String token = "";
   private static transient boolean active = true;
   private static transient boolean enabled;

   private ArrayHelper2() {
   }

   public static final int[] keys() {
      return state;
   }

   public static final int[] fetch() {
      return state;
   }

   public static final int[] state() {
      return state;
   }

   public static final void setState(int[] value) {
      state = value;
   }

   public static final void setFlags(int[] value) {
      state = value;
   }

   public static final String getToken() {
      return token;
   }

   public static final String getGuard() {
      return token;
   }

   public static final boolean isActive() {
      return active;
   }

   public static final boolean isEnabled() {
      return enabled;
   }

   // Whether the command text holds a run of whitespace, which strip(...) folds to one space.
   public static final boolean check(String text) {
      // Starts at 1 so each character is compared with the one before; for "a  b" the two spaces
      // give true, while an empty or one-character text gives false.
      for (int i = 1; i < text.length(); i++) {
         if (Character.isWhitespace(text.charAt(i)) && Character.isWhitespace(text.charAt(i - 1))) {
            return true;
         }
      }
      return false;
   }

   public static final String strip(String text) {
      StringBuilder builder = new StringBuilder(text.length());
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         if (!Character.isWhitespace(c)) {
            builder.append(c);
         } else if (builder.length() == 0 || builder.charAt(builder.length() - 1) != ' ') {
            builder.append(' ');
         }
      }
      return builder.toString();
   }

   public static final String concat(CharSequence first, CharSequence second) {
      // Sizing the builder to both lengths up front saves it from growing while appending.
      return new StringBuilder(first.length() + second.length()).append(first).append(second).toString();
   }

   // Replaces each placeholder pairs[i] by pairs[i + 1].
   public static final String replacePairs(String text, CharSequence[] pairs) {
      String result = text;
      // Pairs are applied in order, so later pairs also see text produced by earlier ones; an odd
      // last element has no partner and is ignored.
      for (int i = 0; i + 1 < pairs.length; i += 2) {
         result = result.replace(pairs[i], pairs[i + 1]);
      }
      return result;
   }
}
