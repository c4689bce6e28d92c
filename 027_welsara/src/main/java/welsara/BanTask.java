/*
 * Records a ban built from the parsed record and the overrides through a BanManager session, kicks
 * the matching online players and tells the sender.
 */
package welsara;

// The ban of BanCommand2: bans the player of the parsed record with the overrides (a duration in seconds, a reason,
// the extra information), kicks them when they are online here and tells the sender.
final class BanTask extends AbstractTask implements Task {
   protected final transient CommandSender2 sender;
   protected final transient ConfigManager config;
   protected final transient boolean silent;
   protected final transient int overrideDuration;
   protected final transient String extraInfo;
   protected final transient Row template;
   protected final transient String overrideReason;

   BanTask(CommandSender2 sender, ConfigManager config, boolean silent, int overrideDuration, String extraInfo, Row template,
           String overrideReason) {
      super(1);
      this.sender = sender;
      this.config = config;
      this.silent = silent;
      this.overrideDuration = overrideDuration;
      this.extraInfo = extraInfo;
      this.template = template;
      this.overrideReason = overrideReason;
   }

   @Override
   public final Object execute(Object arg) {
      this.ban((BanManager) arg);
      return TextHolder.INSTANCE;
   }

   public final void ban(BanManager manager) {
      String uuid = this.template.getUuid();
      // An entry needs an id or an address; with neither, the lookup message is raised and nothing
      // is written.
      if (uuid == null && this.template.getIp() == null) {
         Messages2.handler.raise(Strings.fill(Messages.lookupResult, this.template));
         return;
      }
      long now = manager.now();
      // Seconds become milliseconds in long arithmetic, e.g. 3600 gives now plus 3,600,000; 0 or a
      // negative value gives 0, a ban with no end.
      long until = this.overrideDuration > 0 ? now + this.overrideDuration * 1000L : 0L;
      String reason = this.overrideReason != null ? this.overrideReason : "";
      BanEntry entry = new BanEntry(BanType.BAN, uuid, this.template.getIp(), reason, this.sender.getUniqueId(), this.sender.getName(), now,
            until, "", this.extraInfo, this.silent, false, true);
      manager.record(entry);
      PluginContext context = this.config.owner;
      DatabaseHost host = context.get(DatabaseHost.class);
      for (CommandSender2 player : context.getOnlinePlayers()) {
         // Every online player whose id matches ignoring case is kicked; a record without an id
         // kicks no one.
         if (uuid != null && uuid.equalsIgnoreCase(player.getUniqueId())) {
            host.kick(player, host.buildMessage(entry, player, now, manager));
         }
      }
      Messages2.handler.setValue(this.sender, Strings.fill(Strings.fill(Messages.notification, entry), this.template));
   }
}
