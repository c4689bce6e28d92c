/*
 * execute resolves the config and scheduler from the plug-in context, picks one Runnable by the
 * first argument, and hands it to runAsync, so no sub-action runs on the caller's thread. The
 * pending set is shared by the import branch, isEnabled and addHandler, and it keeps a second
 * import from starting. The static helpers send results through Messages2.handler and convert
 * stored values.
 */
package welsara;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The admin command: its first argument picks the sub-action (reload, info, error report, import, database operation,
 * connection test), which then runs off the command thread. The command and sub-action names are hidden strings:
 * they stay blank here.
 */
final class CommandRouter extends Messages2 {
   private static final String name = "";
   private static final String[] actions = {"", "", "", "", "", ""};
   /** What runs for the import in progress; empty when none runs. */
   final Set<Object> pending = ConcurrentHashMap.newKeySet();

   public CommandRouter(PluginContext plugin) {
      super(name, plugin);
   }

   @Override
   public final void execute(CommandSender2 sender, String... args) {
      PluginContext plugin = this.getPlugin();
      ConfigManager config = plugin.get(ConfigManager.class);
      TaskScheduler scheduler = plugin.get(TaskScheduler.class);
      // With no arguments the action is null, and String.equals(null) is false, so it falls to the
      // usage message. ENGLISH keeps lower-casing stable under any default locale.
      String action = args.length == 0 ? null : args[0].toLowerCase(Locale.ENGLISH);
      Runnable task;
      if (actions[0].equals(action)) {
         // the same config twice: StatusTask reloads it
         task = new StatusTask(this, config.getConfig(), config.getConfig(), config, plugin, scheduler, sender);
      } else if (actions[1].equals(action)) {
         task = new StatusTask2(this, scheduler, sender, config, plugin.get(Uploader.class), plugin);
      } else if (actions[2].equals(action)) {
         task = new ReportTask(this, scheduler, sender);
      } else if (actions[3].equals(action)) {
         // Refuses while anything is pending. Otherwise the sender is added and stays in the set
         // to mark the import as running, which turns isEnabled false.
         if (!this.pending.isEmpty() || !this.pending.add(sender)) {
            Messages2.handler.setValue(sender, Messages.IMPORT_RUNNING);
            return;
         }
         task = new ConnectTask(this, config.getConfig(), scheduler, sender, plugin, config);
      } else if (actions[4].equals(action) && args.length >= 4) {
         task = new AsyncTask(this, scheduler, args, sender);
      } else if (actions[5].equals(action)) {
         task = new DeferredCall(this, scheduler, sender);
      } else {
         Messages2.handler.setValue(sender, Messages.ROUTER_USAGE);
         return;
      }
      // Only reached once a task is chosen, because both refusals return before this line.
      plugin.runAsync(task);
   }

   /** Whether the database is free for lookups: no import runs. */
   final boolean isEnabled() {
      return this.pending.isEmpty();
   }

   /** Holds an importer as running until the import ends. */
   final void addHandler(Object handler) {
      this.pending.add(handler);
   }

   /** Tells the sender that the import is done. */
   static void onConnected(TaskScheduler scheduler, CommandSender2 sender) {
      Messages2.handler.setValue(sender, Messages.COMPLETED);
   }

   /** Tests the database connection and tells the sender whether it is open. */
   static void handle(TaskScheduler scheduler, CommandSender2 sender) {
      // The manager is closed in finally, so it is released even if sending the message throws.
      BanManager manager = scheduler.open();
      try {
         Messages2.handler.setValue(sender, manager.isClosed() ? Messages.connectionClosed : Messages.connectionOk);
      } finally {
         manager.close();
      }
   }

   /** A UUID stored as its 16 bytes. */
   static UUID uuidFromBytes(byte[] bytes) {
      // The first eight bytes give the most significant half and the next eight the least. Fewer
      // than 16 bytes throws BufferUnderflowException, and extra bytes are ignored.
      ByteBuffer buffer = ByteBuffer.wrap(bytes);
      return new UUID(buffer.getLong(), buffer.getLong());
   }

   /** An IPv4 address stored as a number, in dotted form. */
   static String toIpString(long address) {
      // Each shift and mask takes one byte, high byte first, so 3232235777 gives 192.168.1.1. Bits
      // above the low 32 are dropped.
      return (address >> 24 & 255) + "." + (address >> 16 & 255) + "." + (address >> 8 & 255) + "." + (address & 255);
   }
}
