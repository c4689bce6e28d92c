/*
 * Every throwing helper raises a NullPointerException through Intrinsics.throwNpe, so they differ
 * only in name. throwUninitialized raises the uninitialized-property exception, which names the
 * property. areEqual treats two nulls as equal and otherwise calls equals on the first value.
 * state hands out the static array itself.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

// The null and equality checks that compiled Kotlin calls (Kotlin's Intrinsics, handed on to kotlin-stdlib), with the
// obfuscator's flag that bk.equals reads: state() is null on the normal path.
final class ObjectUtils {
   private static transient int[] state;

   private ObjectUtils() {
   }

   public static final int[] state() {
      return state;
   }

   public static final boolean areEqual(Object first, Object second) {
      return Intrinsics.areEqual(first, second);
   }

   public static final void throwNpe() {
      Intrinsics.throwNpe();
   }

   public static final void throwNull() {
      Intrinsics.throwNpe();
   }

   public static final void reportNull() {
      Intrinsics.throwNpe();
   }

   public static final void fail() {
      Intrinsics.throwNpe();
   }

   public static final void throwUninitialized(String propertyName) {
      Intrinsics.throwUninitializedPropertyAccessException(propertyName);
   }
}
