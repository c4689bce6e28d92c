/*
 * Single static equality check that forwards to Kotlin's Intrinsics.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

// Null-safe equality of two values under the obfuscated name (Kotlin's Intrinsics.areEqual).
final class gj {
   private gj() {
   }

   public static final boolean a(Object first, Object second) {
      // Two nulls are equal and a null against a value is not; otherwise first.equals(second)
      // decides.
      return Intrinsics.areEqual(first, second);
   }
}
