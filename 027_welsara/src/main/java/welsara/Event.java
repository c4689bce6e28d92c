/*
 * Subclasses supply the player count, the player list and start(). execute() runs start(), and
 * onStart() runs stop(), which does nothing unless overridden.
 */
package welsara;

/**
 * The module that knows the players online on this host.
 */
abstract class Event extends ToggleableTask {
   public Event(PluginContext context) {
      super(context);
   }

   public abstract int countOnlinePlayers();

   public abstract CommandSender2[] getPlayerData();

   public abstract void start();

   public void stop() {
   }

   @Override
   public void execute() {
      start();
   }

   @Override
   public void onStart() {
      stop();
   }
}
