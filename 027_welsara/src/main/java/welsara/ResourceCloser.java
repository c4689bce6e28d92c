/*
 * closeFinally always closes the resource; when cause is null, a close failure is thrown on its
 * own, otherwise it is added to cause.
 */
package welsara;

// Closes a resource at the end of its use; a failure to close is added to the failure that ended the use, if any
// (Kotlin's AutoCloseable.use, handed on to kotlin-stdlib).
final class ResourceCloser {
   private ResourceCloser() {
   }

   public static final void closeFinally(AutoCloseable resource, Throwable cause) {
      kotlin.jdk7.AutoCloseableKt.closeFinally(resource, cause);
   }
}
