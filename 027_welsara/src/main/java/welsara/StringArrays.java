/*
 * Edits string arrays element by element, in place.
 */
package welsara;

import java.util.Locale;

// The companion of ServerConfig's list settings: prepare() trims each entry of a list, normalize() also lower-cases it
// (for the case-blind lookups); both work in place and hand the array back.
final class StringArrays {
   /**
    * The argument is ignored; the constructor only yields an instance to pass as the companion.
    */
   StringArrays(Utilities marker) {
   }

   public static final String[] prepare(StringArrays companion, String[] values) {
      for (int i = 0; i < values.length; i++) {
         // Every element must be non-null. Otherwise trim throws partway through, and the elements
         // before it are already changed.
         values[i] = values[i].trim();
      }
      return values;
   }

   public static final String[] normalize(StringArrays companion, String[] values) {
      for (int i = 0; i < values.length; i++) {
         // Locale.ROOT gives the same result on every host, e.g. "TITLE" gives "title" even under
         // a Turkish default locale.
         values[i] = values[i].trim().toLowerCase(Locale.ROOT);
      }
      return values;
   }
}
