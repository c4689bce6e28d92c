/*
 * A single shared instance that adds suppressed exceptions through Java's own Throwable method.
 */
package welsara;

// What the running platform offers for throwables (Kotlin's platform implementations): here Java's own addSuppressed.
class PlatformSupport {
   public static final PlatformSupport instance = new PlatformSupport();

   public void addSuppressed(Throwable cause, Throwable exception) {
      // Skips the case where both arguments are the same throwable, because
      // Throwable.addSuppressed throws IllegalArgumentException on self-suppression.
      if (cause != exception) {
         cause.addSuppressed(exception);
      }
   }
}
