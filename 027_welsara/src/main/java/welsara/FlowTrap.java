/*
 * hit() has an empty body, so calling it changes nothing.
 */
package welsara;

// Obfuscator hook: called right before the caller throws its exception, so it only returns.
final class FlowTrap {
   private FlowTrap() {
   }

   public static final void hit() {
   }
}
