/*
 * Holds the colour constants that replies are built from, and two small text helpers.
 */
package welsara;

/**
 * Text helpers: the colours of the plug-in's replies and two string functions. The colour codes are hidden
 * strings: each stays blank here.
 */
final class StringUtils {
   static final String primary = "";
   static final String secondary = "";
   static final String highlight = "";
   static final String open = "";
   static final String middle = "";
   static final String with = "";
   static final String other = "";

   private StringUtils() {
   }

   /** The text without leading and trailing white space. */
   static String normalize(CharSequence text) {
      // String.trim drops only characters up to the space character, so a non-breaking space
      // stays.
      return text.toString().trim();
   }

   /** Whether the text starts with the prefix; the bits set in {@code mask} take the defaults (2: ignoreCase=false). */
   static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask, Object unused) {
      // regionMatches gives false instead of throwing when prefix is longer than text. For
      // example, ("Hello", "he", true, 0) gives true, and the same call with mask 2 gives false.
      return text.regionMatches((mask & 2) == 0 && ignoreCase, 0, prefix, 0, prefix.length());
   }
}
