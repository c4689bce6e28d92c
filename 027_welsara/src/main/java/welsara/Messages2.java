/*
 * Subclasses implement execute. dispatch sets the thread's sender, runs the body, turns a
 * DecodeFault into a reply, and always clears the sender afterwards. Because of that, getSender
 * and sendMessage work only while a command runs on the same thread. A target is cleaned by
 * resolveTarget. findRow then tries an online player first, then the stored record from the
 * database, then a bare name. The two regex wrappers are shared by all commands.
 */
package welsara;

// The base of the sub-commands: a name and the plug-in context, the look-up of a command's target, and, through
// handler (StringDecoder), the helpers that reply to the sender or abort the command with a message.
abstract class Messages2 implements SubCommand {
   /**
    * Shared by all commands and by other classes that reply to senders, such as MessageSink and
    * ListenerHolder.
    */
   public static final StringDecoder handler = new StringDecoder((Utilities) null);
   // what is left of "<amount><unit>" once the unit, or the amount, is removed
   private static final RegexWrapper primary = new RegexWrapper("[^0-9.]");
   private static final RegexWrapper secondary = new RegexWrapper("[0-9.]");
   private final String name;
   private final PluginContext plugin;
   // the sender of the command that runs on this thread; its tasks run there too
   private final ThreadLocal<CommandSender2> sender = new ThreadLocal<>();

   Messages2(String name, PluginContext plugin) {
      this.name = name;
      this.plugin = plugin;
   }

   // The command body.
   public abstract void execute(CommandSender2 sender, String... args);

   // Runs the body; a message it aborts with is shown to the sender.
   @Override
   public final void dispatch(CommandSender2 sender, String... args) {
      // The sender is set before execute, so the body and the helpers it calls can reach it
      // without passing it along.
      this.sender.set(sender);
      try {
         execute(sender, args);
      } catch (DecodeFault fault) {
         // Only DecodeFault is caught. Any other exception goes on to the caller once the sender
         // has been cleared.
         handler.setValue(sender, fault.getMessage());
      } finally {
         // Removing the sender in finally stops a reused thread from keeping the sender of a
         // finished command.
         this.sender.remove();
      }
   }

   @Override
   public final String getName() {
      return this.name;
   }

   public final PluginContext getPlugin() {
      return this.plugin;
   }

   // The sender of the command that runs on this thread.
   public final CommandSender2 getSender() {
      return this.sender.get();
   }

   // Sends a line to the sender of the running command.
   public final void sendMessage(CharSequence message) {
      // Outside dispatch, or on another thread, there is no sender, and the line is dropped
      // silently.
      CommandSender2 target = this.sender.get();
      if (target != null) {
         handler.setValue(target, message);
      }
   }

   // A target argument as it is looked up: trimmed, and an id given without dashes gets them.
   public final String resolveTarget(String argument) {
      String target = argument.trim();
      // Exactly 32 hex digits count as an id without dashes. Text of any other length passes
      // through unchanged after trimming.
      if (target.length() == 32 && target.chars().allMatch(c -> Character.digit(c, 16) >= 0)) {
         // Splits the id as 8-4-4-4-12, so "0123456789abcdef0123456789abcdef" becomes
         // "01234567-89ab-cdef-0123-456789abcdef".
         target = target.substring(0, 8) + '-' + target.substring(8, 12) + '-' + target.substring(12, 16) + '-'
               + target.substring(16, 20) + '-' + target.substring(20);
      }
      return target;
   }

   // The online player with this name or id, or null.
   public final CommandSender2 getPlayer(String target) {
      for (CommandSender2 player : this.plugin.getOnlinePlayers()) {
         // Both the name and the id are compared ignoring case, so an id typed in upper case still
         // matches. The first match wins.
         if (target.equalsIgnoreCase(player.getName()) || target.equalsIgnoreCase(player.getUniqueId())) {
            return player;
         }
      }
      return null;
   }

   // The record of the target: the online player, else the stored one; a record without an id when there is neither.
   public final Row findRow(String target) {
      CommandSender2 player = getPlayer(target);
      if (player != null) {
         // An online player's record is built from the live name, id and address, with no database
         // read.
         return new Row(player.getName(), player.getUniqueId(), player.getAddress());
      }
      Row stored = findRecord(target, true);
      // The fallback keeps the given name with no id or address, so callers always get a Row, even
      // for unknown players.
      return stored != null ? stored : new Row(target, null, null);
   }

   // The stored record of the target, looked up in the database only when asked to.
   public final Row findRecord(String target, boolean stored) {
      if (!stored) {
         return null;
      }
      TaskScheduler scheduler = this.plugin.get(TaskScheduler.class);
      // A manager that is already open on the scheduler is reused and left open.
      BanManager running = scheduler.current();
      if (running != null) {
         return running.lookup(target);
      }
      // Otherwise a manager is opened for this one lookup and closed in finally, even when the
      // lookup throws.
      BanManager manager = scheduler.open();
      try {
         return manager.lookup(target);
      } finally {
         manager.close();
      }
   }

   // Aborts with the usage message (or the given one) when no argument is given.
   public static final void checkArgs(Messages2 command, String[] args, Object usage, int mask, Object marker) {
      // Bit 2 of mask means no usage was given, so the generic USAGE message takes its place.
      if ((mask & 2) != 0) {
         usage = Messages.USAGE;
      }
      // With at least one argument, nothing happens.
      if (args.length == 0) {
         handler.raise(usage);
      }
   }

   public static final RegexWrapper getPrimary() {
      return primary;
   }

   public static final RegexWrapper getSecondary() {
      return secondary;
   }
}
