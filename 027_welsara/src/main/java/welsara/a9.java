/*
 * Builds a player's punishment history and hands it to ListCommand for display. run resolves the
 * target from the first argument and builds a server scope from the sender, the arguments and the
 * configured locale. It then collects bans, mutes, warnings and kicks for the row's value and IP
 * in that scope. The four lists are joined into one presized ArrayList, flattened, and passed to
 * the command's dispatch with the history header.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;

final class a9 extends AbstractTask implements Task {
   protected final transient ListCommand command;
   protected final transient String[] args;
   protected final transient CommandSender2 sender;
   protected final transient ConfigManager config;
   private static final transient String decodedLabel;

   @Override
   public final Object execute(final Object arg) {
      this.run((BanManager)arg);
      return TextHolder.INSTANCE;
   }

   public final void run(final BanManager manager) {
      // The first argument is resolved through the command before the row lookup.
      String name = this.command.resolveTarget((String)ArgUtil.first(this.args));
      int threshold = RuntimeState.getThreshold();
      Row r = this.command.findRow(name);
      // The scope depends on the configured locale as well as the sender and the arguments.
      String scope = ServerScopes.build(this.sender, this.args, this.config.getSettings().getLocale());
      if (threshold == 0 || r.getValue() == null) {
         // A row with no value ends the run with a message made from the name, the label and the
         // value.
         Messages2.handler.raise(name + decodedLabel + r.getValue());
         throw null;
      }

      // All four queries share value, IP, scope and a trailing false, so the lists differ only by
      // BanType.
      List bans = manager.collect(r.getValue(), r.getIp(), BanType.BAN, scope, false);
      List mutes = manager.collect(r.getValue(), r.getIp(), BanType.MUTE, scope, false);
      List warnings = manager.collect(r.getValue(), r.getIp(), BanType.WARNING, scope, false);
      List kicks = manager.collect(r.getValue(), r.getIp(), BanType.KICK, scope, false);
      // The capacity is the sum of the four sizes: 3 bans, 1 mute, 0 warnings and 2 kicks give 6,
      // so the list needs no growth while the lists are concatenated in ban, mute, warning, kick
      // order.
      List entries = Placeholder.flatten(ListMerger.concatLists(new ArrayList(bans.size() + mutes.size() + warnings.size() + kicks.size()), new List[]{bans, mutes, warnings, kicks}));
      // The command is both the receiver and the first argument, together with the row, the
      // arguments, the header, the manager and the merged entries.
      this.command.dispatch(this.command, r, this.args, Messages.historyHeader, manager, entries);
      if (threshold == 0) {
         ArrayUtils.check(new ArrayUtils[5]);
      }

   }

   a9(final ListCommand command, final String[] args, final CommandSender2 sender, final ConfigManager config) {
      super(1);
      this.command = command;
      this.args = args;
      this.sender = sender;
      this.config = config;
   }

   static {
      while((a9.class.getName().startsWith("") ^ true) && (a9.class.getModifiers() & 16) != 0 && (a9.class.getModifiers() & 1) == 0) {
      }

      char[] chars = "".toCharArray();
      int index = 0;

      // decodes the label in place, the first character before any length check
      do {
         // As in the other label loops, the key is picked by index % 7 and XORed with 117 before
         // it is applied.
         int mask;
         switch (index % 7) {
            case 0:
               mask = 54;
               break;
            case 1:
               mask = 60;
               break;
            case 2:
               mask = 109;
               break;
            case 3:
               mask = 58;
               break;
            case 4:
               mask = 121;
               break;
            case 5:
               mask = 100;
               break;
            default:
               mask = 120;
         }

         chars[index] = (char)(chars[index] ^ (117 ^ mask));
         ++index;
      } while(index < chars.length);

      // Assigned once; every failed-lookup message in run reads it.
      decodedLabel = new String(chars);

      while(a9.class.getSimpleName().length() << 14 != 32768) {
      }

   }
}
