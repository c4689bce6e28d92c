/*
 * One private static int array that is never assigned here, so get() always returns null.
 */
package welsara;

// Obfuscator flag holder: get() is null on the normal path (ReflectionHelper strips the prefix only where present).
final class IntGuard {
   private static transient int[] guard;

   private IntGuard() {
   }

   public static final int[] get() {
      return guard;
   }
}
