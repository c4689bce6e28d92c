/*
 * Every fill variant funnels into replace, which handles a single key. The pair-based fill walks
 * key–value pairs in order, so text inserted by an earlier value can still be matched by a later
 * key.
 */
package welsara;

/**
 * Fills the placeholders of a message with the values of an entry, a player record, a sender or plain values. The
 * placeholder names are hidden strings: they stay blank here, and a blank placeholder is left alone.
 */
final class Strings {
   private static final String ID = "";
   private static final String TYPE = "";
   private static final String REASON = "";
   private static final String EXECUTOR = "";
   private static final String EXECUTOR_ID = "";
   private static final String SCOPE = "";
   private static final String ORIGIN = "";
   private static final String NAME = "";
   private static final String UUID = "";
   private static final String IP = "";
   private static final String CHANNEL = "";
   private static final String TEMPLATE = "";
   private static final String[] VALUES = {"", "", "", ""};
   /**
    * Returned by check(); as a final constant it makes check() always true.
    */
   private static final boolean all = true;

   private Strings() {
   }

   /** Obfuscator flag: true on the normal path. */
   static boolean check() {
      return all;
   }

   /** The text with every {@code key} replaced by the value; a blank key changes nothing. */
   static String replace(CharSequence text, CharSequence key, Object value) {
      String result = text.toString();
      // String.valueOf turns a null value into "null" instead of throwing. The empty-key guard
      // matters because String.replace with an empty target would insert the value between every
      // character.
      return key.length() == 0 ? result : result.replace(key, String.valueOf(value));
   }

   private static String fill(CharSequence text, Object... pairs) {
      String result = text.toString();
      // pairs must alternate key and value and have even length; an odd count makes pairs[i + 1]
      // throw ArrayIndexOutOfBoundsException.
      for (int i = 0; i < pairs.length; i += 2) {
         result = replace(result, (CharSequence) pairs[i], pairs[i + 1]);
      }
      return result;
   }

   /** Fills in an entry: id, type, reason, executor, server scope and origin. */
   static String fill(CharSequence text, BanEntry entry) {
      // The type name is lower-cased with the English locale, e.g. BAN becomes "ban".
      return fill(text, ID, entry.id, TYPE, entry.type.name().toLowerCase(java.util.Locale.ENGLISH), REASON, entry.reason,
            EXECUTOR, entry.executorName, EXECUTOR_ID, entry.executorId, SCOPE, entry.serverScope, ORIGIN, entry.serverOrigin);
   }

   /** Fills in a player record: name, id and address. */
   static String fill(CharSequence text, Row row) {
      return fill(text, NAME, row.getName(), UUID, row.getUuid(), IP, row.getIp());
   }

   /** Fills in a sender: name, id and address. */
   static String fill(CharSequence text, CommandSender2 sender) {
      return fill(text, NAME, sender.getName(), UUID, sender.getUniqueId(), IP, sender.getAddress());
   }

   /** Fills in the values in the order of the value placeholders. */
   static String fill(CharSequence text, String[] values) {
      String result = text.toString();
      // Stops at the shorter array: six values fill only the four placeholders, and two values
      // leave the last two untouched.
      for (int i = 0; i < values.length && i < VALUES.length; i++) {
         result = replace(result, VALUES[i], values[i]);
      }
      return result;
   }

   /** Fills in the names of a notification: executor, target, channel and template. */
   static String withNames(CharSequence text, String executor, String target, String channel, String template) {
      // The target name goes into NAME, the same placeholder that the player-record and sender
      // fills use.
      return fill(text, EXECUTOR, executor, NAME, target, CHANNEL, channel, TEMPLATE, template);
   }
}
