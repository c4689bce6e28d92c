/*
 * Runs as a task. execute takes the BanManager, and lookup checks the arguments, builds a Session
 * and options, runs HistoryPurgeTask with them and sends the collected text back.
 */
package welsara;

// The alt lookup of ScheduledPurgeHandler: lists the names that share the addresses of the given player or address
// (HistoryPurgeTask), leaving out the ignored players; with a second argument every name of those addresses is kept.
final class PurgeTask extends AbstractTask implements Task {
   protected final transient ScheduledPurgeHandler command;
   protected final transient ConfigManager config;
   protected final transient String[] args;

   PurgeTask(ScheduledPurgeHandler command, ConfigManager config, String[] args, DatabaseHost host) {
      super(1);
      this.command = command;
      this.config = config;
      this.args = args;
   }

   @Override
   public final Object execute(Object arg) {
      // The argument must be a BanManager; anything else throws ClassCastException.
      this.lookup((BanManager) arg);
      return TextHolder.INSTANCE;
   }

   public final void lookup(BanManager manager) {
      Messages2.checkArgs(this.command, this.args, null, 2, null);
      CommandSender2 sender = this.command.getSender();
      // args[0] is read here, so the arguments must hold at least the target.
      String target = this.command.resolveTarget(this.args[0]);
      Session session = new Session(sender);
      // Any second argument, whatever it says, gives mode 1: [Steve] gives 0 and [Steve, x] gives
      // 1.
      PurgeOptions options = new PurgeOptions(this.args.length > 1 ? 1 : 0);
      new HistoryPurgeTask(session, target, this.config, this.config.getConfig().getIgnoredPlayers(), options, this.command.getPlugin())
            .execute(manager);
      // Only a session the lookup left inactive has its text sent from here.
      if (!Session.isActive(session)) {
         Messages2.handler.setValue(sender, session.getText());
      }
   }
}
