/*
 * Keeps one static RegistryItem array behind a static getter and setter; the setter swaps in the
 * given array reference.
 */
package welsara;

final class Registry extends SubConfig {
   private static transient RegistryItem[] items;

   static {
      if (getItems() != null) {
         setItems(new RegistryItem[5]);
      }
   }

   public static final void setItems(RegistryItem... items) {
      Registry.items = items;
   }

   public static final RegistryItem[] getItems() {
      return items;
   }
}
