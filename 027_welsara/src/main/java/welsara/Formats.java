/*
 * Splits a millisecond count into whole units, from days down to seconds, writing only the units
 * that are not zero.
 */
package welsara;

import java.util.concurrent.TimeUnit;

// Writes a duration as text in days, hours, minutes and seconds, e.g. "2 days 3 hours 5 minutes" or, short, "2d 3h 5m".
final class Formats {
   public static final Formats toStrings = new Formats();

   /**
    * Unit lengths in milliseconds, largest first. The loop relies on this order, and on SHORT and
    * LONG lining up with it by index.
    */
   private static final long[] UNITS = {TimeUnit.DAYS.toMillis(1L), TimeUnit.HOURS.toMillis(1L), TimeUnit.MINUTES.toMillis(1L), TimeUnit.SECONDS.toMillis(1L)};
   private static final String[] SHORT = {"d", "h", "m", "s"};
   private static final String[] LONG = {" day", " hour", " minute", " second"};

   private Formats() {
   }

   public final String formatDuration(long millis, boolean shortForm) {
      StringBuilder text = new StringBuilder();
      // Negative input counts as zero, and any remainder under a second is dropped, so 1500 gives
      // "1 second".
      long rest = Math.max(millis, 0L);
      for (int i = 0; i < UNITS.length; i++) {
         long amount = rest / UNITS[i];
         rest %= UNITS[i];
         // Seconds are written even at zero when nothing came before, so an input of 0 gives "0
         // seconds" or "0s" instead of an empty string.
         if (amount > 0L || i == UNITS.length - 1 && text.length() == 0) {
            if (text.length() > 0) {
               text.append(' ');
            }
            // Long names add an "s" unless the amount is exactly one. For example, 90061000 gives
            // "1 day 1 hour 1 minute 1 second", and 7200000 gives "2 hours".
            text.append(amount).append(shortForm ? SHORT[i] : LONG[i] + (amount == 1L ? "" : "s"));
         }
      }
      return text.toString();
   }
}
