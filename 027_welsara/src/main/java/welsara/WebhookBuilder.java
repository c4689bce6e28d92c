/*
 * Fills in the left-out shortForm argument from a bit mask, then calls Formats.formatDuration.
 */
package welsara;

// Formats.formatDuration in its form with defaults (mask bit 2: the long form).
final class WebhookBuilder {
   private WebhookBuilder() {
   }

   public static final String formatDuration$default(Formats formats, long millis, boolean shortForm, int mask, Object unused) {
      // Mask 2 with shortForm true still gives the long form, because the set bit overrides the
      // passed value.
      if ((mask & 2) != 0) {
         shortForm = false;
      }
      return formats.formatDuration(millis, shortForm);
   }
}
