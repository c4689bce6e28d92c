/*
 * Builds one notification text from the entry, the target and the issuer's record, logs it through
 * ConfigManager, then sends it to online players.
 */
package welsara;

// Tells of a punishment (BroadcastCommand.dispatch): the console and the players who turned notifications on
// (DatabaseHost.keys) are told, everyone online when the entry is broadcast and not silent; the issuer has had the answer.
final class BanNotifyTask extends AbstractTask implements Task {
   protected final transient BanEntry entry;
   protected final transient boolean broadcast;
   protected final transient boolean silent;
   protected final transient ConfigManager config;
   protected final transient Row record;
   protected final transient CommandSender2 target;
   protected final transient DatabaseHost host;
   protected final transient CommandSender2 issuer;

   BanNotifyTask(BanEntry entry, boolean broadcast, boolean silent, ConfigManager config, Row record, CommandSender2 target,
                 DatabaseHost host, CommandSender2 issuer) {
      super(1);
      this.entry = entry;
      this.broadcast = broadcast;
      this.silent = silent;
      this.config = config;
      this.record = record;
      this.target = target;
      this.host = host;
      this.issuer = issuer;
   }

   @Override
   public final Object execute(Object arg) {
      this.announce((BanManager) arg);
      return TextHolder.INSTANCE;
   }

   public final void announce(BanManager manager) {
      // The entry is filled in first, then the online target if there is one, else the stored
      // record, and then the issuer's record when it can be found.
      CharSequence text = Strings.fill(Messages.notification, this.entry);
      if (this.target != null) {
         text = Strings.fill(text, this.target);
      } else if (this.record != null) {
         text = Strings.fill(text, this.record);
      }
      Row executor = manager.findPunisher(this.entry.executorId);
      if (executor != null) {
         text = Strings.fill(text, executor);
      }
      this.config.log(text);
      boolean everyone = this.broadcast && !this.silent;
      // A console or other non-player issuer gives null, so no player is skipped.
      String issuerId = this.issuer == null || !this.issuer.isPlayer() ? null : this.issuer.getId();
      for (CommandSender2 player : this.host.owner.getOnlinePlayers()) {
         // The issuer is skipped by id; when issuerId is null, equals is false for every player.
         if (player.getId().equals(issuerId)) {
            continue;
         }
         // Example: broadcast true with silent false reaches everyone; otherwise only players
         // whose id is in host.keys receive it.
         if (everyone || this.host.keys.contains(player.getId())) {
            Messages2.handler.setValue(player, text);
         }
      }
   }
}
