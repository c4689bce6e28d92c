/*
 * Static shared settings: an enabled flag, a plugin context, a lock and an item array, each
 * reachable from anywhere through static getters and setters.
 */
package welsara;

final class Settings {
   private static boolean enabled;
   protected static PluginContext handler;
   protected static final Lock lock;
   private static Item[] items;

   public static final Item[] getItems() {
      return items;
   }

   /**
    * Stores the given array itself, so a caller who passes an array and later changes it also
    * changes what getItems returns.
    */
   public static final void setItems(Item... items) {
      Settings.items = items;
   }

   public static final boolean isEnabled() {
      return enabled;
   }

   public static final void setEnabled(boolean enabled) {
      Settings.enabled = enabled;
   }

   public static final PluginContext getHandler() {
      return handler;
   }

   public static final void setHandler(PluginContext pluginContext) {
      handler = pluginContext;
   }

   static {
      // Runs once at class load, so items starts as five null slots rather than null.
      if (getItems() == null) {
         setItems(new Item[5]);
      }

      lock = new Lock(null);
   }
}
