/*
 * Gets the plug-in context that Settings holds. The constructor ignores its Utilities argument.
 */
package welsara;

// The companion of Settings: reaches the plug-in context that Settings holds.
final class Lock {
   Lock(Utilities marker) {
   }

   public final PluginContext getContext() {
      return Settings.getHandler();
   }
}
