/*
 * Subclasses decide what suppressed(error, suppressed) does with the two throwables.
 */
package welsara;

// Platform-specific handling of throwables; FlagState is the implementation on this JVM.
abstract class ExceptionHandler {
   public abstract void suppressed(Throwable error, Throwable suppressed);
}
