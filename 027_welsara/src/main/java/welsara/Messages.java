/*
 * Each constant is a CharSequence over its own text, so a constant can be passed wherever text is
 * expected. toString, replace, format and the CharSequence methods all read that one field.
 * forType picks the history heading for an entry type. getLines hands out the shared static array
 * itself, not a copy.
 */
package welsara;

/**
 * The plug-in's messages. Their texts are hidden strings: each stays blank here.
 */
enum Messages implements CharSequence {
   // import, reload and status
   ALREADY_LOADED, CONNECTING, HOOK_LOADED, UNKNOWN_DRIVER, CONNECTION_FAILED, COMPLETED, UNAVAILABLE, IMPORT_RUNNING,
   ROUTER_USAGE, connectionClosed, connectionOk, connectionFailed, seeConsole, noData,
   // commands
   USAGE, usage, disabledMessage, reasonFlagDenied, exempt, kickBroadcast, offlineDenied, offlineQueued, silentSuffix,
   publicSuffix, lookupResult, invalidTime, timeUpdated, banInfo, notBanned, activeEntry, noActiveEntry, MUTED,
   notification, template,
   // history listing
   history, historyHeader, NO_RESULTS, SEPARATOR, ACTIVE_TAG, INACTIVE_TAG, EXPIRED_TAG, BAN_DETAIL, MUTE_DETAIL,
   BAN_ENTRY, MUTE_ENTRY, WARNING_ENTRY, KICK_ENTRY, DATE_FORMAT,
   // the wording picked by the flags of a punishment (bV)
   BASE, FIRST_ONLY, FIRST_AND_SECOND, FIRST_AND_THIRD, SECOND_ONLY, SECOND_ON_BASE, THIRD_ONLY, THIRD_ON_BASE;

   private static String[] lines;
   /**
    * Fixed for each constant. replace and format return new strings and leave it unchanged.
    */
   private final String text = "";

   /** The heading of a history line for an entry of the given type. */
   static Messages forType(BanType type) {
      // A null type makes the switch throw NullPointerException. Any type other than BAN, MUTE or
      // WARNING falls through to KICK_ENTRY.
      switch (type) {
      case BAN:
         return BAN_ENTRY;
      case MUTE:
         return MUTE_ENTRY;
      case WARNING:
         return WARNING_ENTRY;
      default:
         return KICK_ENTRY;
      }
   }

   static String[] getLines() {
      return lines;
   }

   /** The text with every {@code target} replaced. */
   public final String replace(CharSequence target, CharSequence replacement) {
      // Replaces every literal occurrence from left to right, with no regular expressions
      // involved.
      return this.text.replace(target, replacement);
   }

   /** The text used as a format string. */
   public final String format(Object... args) {
      // String.format throws IllegalFormatException when the text's specifiers do not fit the
      // arguments, and a literal percent sign must be written as %%.
      return String.format(this.text, args);
   }

   @Override
   public final int length() {
      return this.text.length();
   }

   @Override
   public final char charAt(int index) {
      return this.text.charAt(index);
   }

   @Override
   public final CharSequence subSequence(int start, int end) {
      return this.text.subSequence(start, end);
   }

   @Override
   public final String toString() {
      return this.text;
   }
}
