/*
 * Gives every module its plug-in context, an enabled state that defaults to true and an empty stop
 * hook. It also holds three class-wide flags that all modules share.
 */
package welsara;

/**
 * A module of the plug-in: built by the class scan with the plug-in context, started on enable and stopped on disable.
 */
abstract class ToggleableTask {
   protected final transient PluginContext owner;
   /**
    * The same object as owner; both fields refer to the one context.
    */
   protected final transient PluginContext context;
   private static transient boolean marked;
   /**
    * Read only through isChecked; there is no setter here, so it stays false.
    */
   private static transient boolean checked;
   private static transient boolean disabled;

   public ToggleableTask(PluginContext owner) {
      this.owner = owner;
      this.context = owner;
   }

   /** Whether this module is kept for this host; checked before {@link #execute()}. */
   public boolean isEnabled() {
      // True unless a subclass overrides it.
      return true;
   }

   /** Starts the module. */
   public abstract void execute();

   /** Stops the module. */
   public void onStart() {
   }

   public static final boolean isMarked() {
      return marked;
   }

   public static final void setMarked(boolean marked) {
      ToggleableTask.marked = marked;
   }

   public static final boolean isChecked() {
      return checked;
   }

   public static final boolean isDisabled() {
      return disabled;
   }

   public static final void setDisabled(boolean disabled) {
      ToggleableTask.disabled = disabled;
   }
}
