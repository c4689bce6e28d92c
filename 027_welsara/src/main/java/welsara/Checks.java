package welsara;

import kotlin.jvm.internal.Intrinsics;

// Null-safe equality of two values (Kotlin's Intrinsics.areEqual).
final class Checks {
   private Checks() {
   }

   public static final boolean equal(Object first, Object second) {
      return Intrinsics.areEqual(first, second);
   }
}
