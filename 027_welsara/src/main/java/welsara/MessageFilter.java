/*
 * Rewrites a copy of the text's characters in one pass. The sender is never consulted, so every
 * recipient gets the same result.
 */
package welsara;

/**
 * The last step before a text is sent to a sender: turns the '&' colour codes of the configured texts into the
 * game's own colour codes.
 */
final class MessageFilter {
   static final MessageFilter INSTANCE = new MessageFilter();
   private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

   private MessageFilter() {
   }

   /** The text as {@code sender} should get it. */
   final String apply(CommandSender2 sender, String text) {
      char[] chars = text.toCharArray();
      // The loop stops one short of the end because a code needs a following character, so a
      // trailing '&' stays as it is. For example, "&AHi" becomes "§aHi".
      for (int i = 0; i < chars.length - 1; i++) {
         if (chars[i] == '&' && CODES.indexOf(chars[i + 1]) >= 0) {
            chars[i] = '\u00a7';
            // Only the code character is lowercased; the rest of the text keeps its case.
            chars[i + 1] = Character.toLowerCase(chars[i + 1]);
         }
      }
      return new String(chars);
   }
}
