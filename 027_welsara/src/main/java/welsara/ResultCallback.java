/*
 * Each poll reads the messages newer than the Uploader's last-run time. answer reacts to those
 * addressed to this server, every Listener3 then gets each message, and the last-run time finally
 * moves to the newest one. All state, including the counters of failed polls and handled messages,
 * lives in the Uploader.
 */
package welsara;

import java.util.List;
import java.util.regex.Pattern;

// One poll of the Uploader: reads the messages that the other servers left since the last poll, answers the requests
// meant for this server (a status ping, a kick, a message to a player here) and hands every message to the listeners.
final class ResultCallback extends AbstractTask implements Task {
   protected final transient Uploader uploader;

   ResultCallback(Uploader uploader) {
      super(1);
      this.uploader = uploader;
   }

   @Override
   public final Object execute(Object arg) {
      this.poll((BanManager) arg);
      return TextHolder.INSTANCE;
   }

   public final void poll(BanManager manager) {
      // An unavailable manager counts as a failure and leaves lastRun unchanged, so the next poll
      // reads the same window.
      if (manager.isUnavailable()) {
         this.uploader.getFailedCount().incrementAndGet();
         return;
      }
      long since = Uploader.getLastRun(this.uploader);
      if (since == 0L) {
         // the first poll starts from now: older messages were meant for earlier runs
         Uploader.setLastRun(this.uploader, manager.now());
         return;
      }
      List messages;
      try {
         messages = manager.receive(since);
      } catch (RuntimeException e) {
         // The failure is counted and rethrown without moving lastRun, so these messages are read
         // again next time.
         this.uploader.getFailedCount().incrementAndGet();
         throw e;
      }
      for (Object item : messages) {
         String[] message = (String[]) item;
         // A message is three strings: the DatabaseType index, the text and the timestamp. A bad
         // index or number throws, and since lastRun is written only after the loop, the whole
         // batch comes back on the next poll.
         DatabaseType type = DatabaseType.all()[Integer.parseInt(message[0])];
         String text = message[1];
         // This keeps the newest timestamp, not the last: with since at 1000 and messages at 1005
         // and then 1002, it ends at 1005.
         since = Math.max(since, Long.parseLong(message[2]));
         this.uploader.getPendingCount().incrementAndGet();
         answer(manager, type, text);
         for (Object listener : Uploader.getListeners(this.uploader)) {
            ((Listener3) listener).onMessage(type, text);
         }
      }
      Uploader.setLastRun(this.uploader, since);
   }

   private void answer(BanManager manager, DatabaseType type, String text) {
      String separator = Uploader.getBomString();
      String[] fields = text.split(Pattern.quote(separator), -1);
      PluginContext context = this.uploader.owner;
      // Only a one-field STATUS text is a ping; the five-field answers built below also arrive as
      // STATUS but fail this test, so servers never answer answers.
      if (type == DatabaseType.STATUS && fields.length == 1) {
         // a ping: this server answers with its line of the info command
         RecordTuple tuple = context.get(TaskScheduler.class).getTuple();
         manager.send(DatabaseType.STATUS, fields[0] + separator + tuple.getName() + separator + tuple.getLabel() + separator
               + tuple.getValue() + separator + tuple.isHighlighted());
      } else if (type == DatabaseType.MESSAGE && fields.length == 2) {
         manager.send(fields[0], fields[1], false);
      } else if (type == DatabaseType.KICK && fields.length == 6) {
         kick(manager, context, fields, separator);
      }
   }

   // A kick asked for by another server (issuer, its server, target, reason, silent, fully silent): done here when the
   // target is online here, and answered with the target and the asking server.
   private void kick(BanManager manager, PluginContext context, String[] fields, String separator) {
      CommandSender2 player = null;
      for (CommandSender2 online : context.getOnlinePlayers()) {
         if (online.getName().equalsIgnoreCase(fields[2])) {
            player = online;
            break;
         }
      }
      // Servers without the player stay silent, so only the one that has the target online
      // answers.
      if (player == null) {
         return;
      }
      DatabaseHost host = context.get(DatabaseHost.class);
      long now = manager.now();
      boolean silent = String.valueOf(BanManager.codec.encode(true)).equals(fields[4]);
      BanEntry entry = new BanEntry(BanType.KICK, player.getUniqueId(), player.getAddress(), fields[3], fields[0], fields[1], now, 0L, "",
            null, silent, false, false);
      host.kick(player, host.buildMessage(entry, player, now, manager));
      manager.record(entry);
      // The two-field answer cannot pass for a new kick, which needs six fields.
      manager.send(DatabaseType.KICK, fields[2] + separator + fields[1]);
   }
}
