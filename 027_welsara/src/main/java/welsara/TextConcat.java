/*
 * Joins a text and any value, e.g. concat(null, 5) gives "null5" and concat("a", null) gives
 * "anull".
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

// String concatenation as compiled Kotlin does it, a null text read as "null" (Kotlin's Intrinsics.stringPlus).
final class TextConcat {
   private TextConcat() {
   }

   public static final String concat(String text, Object other) {
      return Intrinsics.stringPlus(text, other);
   }
}
