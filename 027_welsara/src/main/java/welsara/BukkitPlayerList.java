/*
 * Supplies Bukkit online-player data for the Event base: a count read from the server held by the
 * context, and an array of CommandSender2 built by passing each online Player to
 * context.getSender. Its static state value drives flagFor.
 */
package welsara;

import java.util.Collection;

import org.bukkit.entity.Player;

@Platform(
   type = 0
)
class BukkitPlayerList extends Event {
   protected static transient String tag = "";
   private static transient int state;

   public BukkitPlayerList(PluginContext context) {
      super(context);
   }

   @Override
   public int countOnlinePlayers() {
      // Requires the context to be a BukkitPluginContext; any other type fails the cast.
      return ((BukkitPluginContext) this.context).getServer().getOnlinePlayers().size();
   }

   @Override
   public CommandSender2[] getPlayerData() {
      BukkitPlayerList[] flags = BukkitPluginContext.getPlayerLists();
      Collection onlinePlayers = ((BukkitPluginContext) this.context).getServer().getOnlinePlayers();
      int size;
      try {
         size = onlinePlayers.isEmpty() ? 1 : 0;
         // With a non-null result, an empty server returns the shared EMPTY_ARRAY, and otherwise
         // the array is sized to the player count so each slot is filled in iteration order.
         if (flags != null) {
            if (size != 0) {
               return CommandSender2.EMPTY_ARRAY;
            }

            size = onlinePlayers.size();
         }
      } catch (IllegalArgumentException e) {
         ExceptionHook.onCatch();
         throw unwrap(e);
      }

      CommandSender2[] senders = new CommandSender2[size];
      int i = 0;
      for (Player player : (Collection<Player>) onlinePlayers) {
         try {
            if (flags == null) {
               return senders;
            }

            senders[i++] = this.context.getSender(player);
         } catch (IllegalArgumentException e) {
            ExceptionHook.onCatch();
            throw unwrap(e);
         }
      }

      return senders;
   }

   @Override
   public void start() {
   }

   public static final void setState(int state) {
      BukkitPlayerList.state = state;
   }

   public static final int flagFor() {
      int current = getState();
      // Maps state 0 to 64 and every other state to 0.
      return current == 0 ? 64 : 0;
   }

   public static final int getState() {
      return state;
   }

   private static final IllegalArgumentException unwrap(IllegalArgumentException e) {
      return e;
   }

   static {
      if (getState() != 0) {
         setState(72);
      }
   }
}
