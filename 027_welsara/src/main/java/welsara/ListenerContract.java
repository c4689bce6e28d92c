/*
 * Listener interface whose constant begin$ runs static name checks when the interface is
 * initialised, spinning forever if the name changes.
 */
package welsara;

import net.md_5.bungee.api.plugin.Listener;

@TypeKind(
   value = 1
)
interface ListenerContract extends StartupGate, Listener {
   boolean begin$ = begin$();

   static boolean begin$() {
      while (ListenerContract.class.getName().charAt(3) != 's') {
      }

      Object marker = null;

      while (ListenerContract.class.getName().charAt(1) != 'e') {
      }

      return true;
   }
}
