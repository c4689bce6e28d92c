/*
 * The proxy server's name is used only on BungeeCord (platform 1) and for a player connected to a
 * backend server. Console senders and players without a backend fall back to the configured server
 * name.
 */
package welsara;

import net.md_5.bungee.api.connection.ProxiedPlayer;

/**
 * Gives the server an entry comes from: the server a player is on behind the proxy, else this server's configured name.
 */
final class PlayerDataFactory {
   static final PlayerDataFactory INSTANCE = new PlayerDataFactory();

   private PlayerDataFactory() {
   }

   final String create(CommandSender2 sender, PluginContext context) {
      Object handle = sender.getHandle();
      // getServer is null while a proxied player has no backend server, hence the null check
      // before getInfo.
      if (context.getPlatform() == 1 && handle instanceof ProxiedPlayer && ((ProxiedPlayer) handle).getServer() != null) {
         return ((ProxiedPlayer) handle).getServer().getInfo().getName();
      }
      return context.get(ConfigManager.class).getSettings().getServerName();
   }
}
