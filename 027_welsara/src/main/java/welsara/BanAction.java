/*
 * Works through a BanManager session: resolves the name to a player record, stops with a message
 * when no id is known or when the target is exempt and the sender lacks the override, then records
 * a ban and kicks the target if present.
 */
package welsara;

// The ban of BanCommand: bans the named player for good with the reason that follows the name, unless they are exempt
// and the sender may not override that, kicks them when they are online here and answers the sender.
final class BanAction extends AbstractTask implements Task {
   protected final transient BanCommand command;
   protected final transient String name;
   protected final transient String[] args;
   protected final transient DatabaseHost host;

   BanAction(BanCommand command, String name, String[] args, DatabaseHost host) {
      super(1);
      this.command = command;
      this.name = name;
      this.args = args;
      this.host = host;
   }

   @Override
   public final Object execute(Object arg) {
      this.ban((BanManager) arg);
      return TextHolder.INSTANCE;
   }

   public final void ban(BanManager manager) {
      CommandSender2 sender = this.command.getSender();
      Row target = this.command.findRow(this.name);
      // A record without an id means the name was not found, and nothing is written.
      if (target.getUuid() == null) {
         Messages2.handler.raise(Strings.fill(Messages.lookupResult, target));
         return;
      }
      if (this.host.isExemptOffline(target.getName(), target.getUuid(), BanType.BAN) && !DatabaseHost.canOverride(sender, BanType.BAN)) {
         Messages2.handler.raise(Strings.fill(Messages.exempt, target));
         return;
      }
      // The reason is every argument after the name joined by single spaces, e.g. {"Steve",
      // "griefing", "spawn"} gives "griefing spawn"; a lone name gives an empty reason.
      String reason = this.args.length > 1
            ? ArrayUtils.join(ArrayUtils.copyRange(this.args, 1, this.args.length), " ", null, null, 0, null, null, 62, null) : "";
      long now = manager.now();
      // An until of 0 makes the ban never expire and the empty server scope makes it hold on every
      // server; it is an id ban, not an IP ban.
      BanEntry entry = new BanEntry(BanType.BAN, target.getUuid(), target.getIp(), reason, sender.getUniqueId(), sender.getName(), now, 0L,
            "", null, false, false, true);
      manager.record(entry);
      // getPlayer gives null when the target is not online here, so only a local player is kicked.
      CommandSender2 player = this.command.getPlayer(target.getUuid());
      if (player != null) {
         this.host.kick(player, this.host.buildMessage(entry, player, now, manager));
      }
      Messages2.handler.raise(Strings.fill(Strings.fill(Messages.notification, entry), target));
   }
}
