/*
 * active starts true and nothing here assigns it again, so isActive() returns true.
 */
package welsara;

// Obfuscator flag holder: isActive() is true on the normal path (TaskRunner2.isEnabled tests the mode bit).
final class Compat {
   private static transient boolean active = true;

   private Compat() {
   }

   public static final boolean isActive() {
      return active;
   }
}
