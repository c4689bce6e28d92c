package welsara;

import kotlin.jvm.internal.Intrinsics;

// Null-safe equality of two values (Kotlin's Intrinsics.areEqual).
final class Equality {
   private Equality() {
   }

   public static final boolean areEqual(Object first, Object second) {
      return Intrinsics.areEqual(first, second);
   }
}
