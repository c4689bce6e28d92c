/*
 * format copies the arguments before calling String.format, so that call gets its own array rather
 * than the caller's.
 */
package welsara;

import java.util.Arrays;

// Formats a pattern with its arguments (Kotlin's String.format on the String companion).
final class Codec {
   Codec(Utilities marker) {
   }

   public final String format(Object[] args, String pattern) {
      return String.format(pattern, Arrays.copyOf(args, args.length));
   }
}
