/*
 * Builds the BungeeCord counterpart of the player data: the proxy's player count, and one
 * CommandSender2 per ProxiedPlayer via context.getSender. The context must be a WelsaRaPlugin,
 * otherwise the casts throw ClassCastException.
 */
package welsara;

import java.util.Collection;

import net.md_5.bungee.api.connection.ProxiedPlayer;

@Platform(
   type = 1
)
class BungeePlayerList extends Event {
   protected static transient String tag = "85945";

   @Override
   public final int countOnlinePlayers() {
      return ((WelsaRaPlugin) this.context).getProxy().getPlayers().size();
   }

   @Override
   public void start() {
   }

   public BungeePlayerList(PluginContext context) {
      super(context);
   }

   @Override
   public final CommandSender2[] getPlayerData() {
      String flag = BungeeCommandPlugin.getCommandName();
      PluginContext context = this.context;
      Collection players = ((WelsaRaPlugin) context).getProxy().getPlayers();
      int size;
      try {
         size = players.isEmpty() ? 1 : 0;
         // A null command name selects the normal path: no players yields the shared EMPTY_ARRAY,
         // otherwise the array takes the proxy's player count.
         if (flag == null) {
            if (size != 0) {
               return CommandSender2.EMPTY_ARRAY;
            }

            size = players.size();
         }
      } catch (ClassCastException e) {
         // The hook runs before the exception is rethrown unchanged, since unwrap returns its
         // argument.
         ExceptionHook.onCatch();
         throw unwrap(e);
      }

      CommandSender2[] senders = new CommandSender2[size];
      int i = 0;
      for (ProxiedPlayer player : (Collection<ProxiedPlayer>) players) {
         try {
            if (flag != null) {
               return senders;
            }

            senders[i++] = context.getSender(player);
         } catch (ClassCastException e) {
            ExceptionHook.onCatch();
            throw unwrap(e);
         }
      }

      return senders;
   }

   private static final ClassCastException unwrap(ClassCastException e) {
      return e;
   }
}
