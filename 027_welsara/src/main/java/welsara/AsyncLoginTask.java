/*
 * Works through a BanManager session passed to execute(): it looks up the joining player's newest
 * ban for this server by id and address, re-checks it at the current time, skips exempt players,
 * and only then hands the event to PreLoginListener.dispatchEventFor.
 */
package welsara;

import java.util.UUID;

import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

// The ban check of a login (PreLoginListener): a player with a valid ban on this server, who is not exempt, is refused
// with the ban's message.
final class AsyncLoginTask extends AbstractTask implements Task {
   protected final transient PreLoginListener listener;
   protected final transient UUID uuid;
   protected final transient String ip;
   protected final transient String name;
   protected final transient AsyncPlayerPreLoginEvent event;
   protected final transient ServerConfig serverConfig;
   protected final transient DatabaseHost host;

   AsyncLoginTask(PreLoginListener listener, UUID uuid, ConfigManager config, String ip, String name, AsyncPlayerPreLoginEvent event,
                  ServerConfig serverConfig, DatabaseHost host) {
      super(1);
      this.listener = listener;
      this.uuid = uuid;
      this.ip = ip;
      this.name = name;
      this.event = event;
      this.serverConfig = serverConfig;
      this.host = host;
   }

   @Override
   public final Object execute(Object arg) {
      // The argument must be a BanManager; any other type throws ClassCastException here.
      this.check((BanManager) arg);
      return TextHolder.INSTANCE;
   }

   public final void check(BanManager manager) {
      String id = this.uuid.toString();
      // anyServer is false, so only bans scoped to this server's name or to no server are found.
      BanEntry ban = manager.find(id, this.ip, BanType.BAN, this.serverConfig.getServerName(), false);
      if (ban == null || !ban.isValid(id, this.ip, manager.now())) {
         return;
      }
      // The exemption lookup runs only once a valid ban exists, so most logins never reach it.
      if (this.host.isExemptOffline(this.name, id, BanType.BAN)) {
         return;
      }
      PreLoginListener.dispatchEventFor(this.listener, this.event, id, this.name, this.ip, ban, manager);
   }
}
