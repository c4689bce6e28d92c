/*
 * Collects one player's punishment history and passes it on for display. run resolves the target
 * name to a row and builds a server scope from the sender, the arguments and the configured server
 * name. It then queries bans, mutes, warnings and kicks separately. The four lists are merged,
 * sorted and handed to the command's dispatch with the history message. If the threshold value is
 * zero or the row has no UUID, an error naming the target is raised instead.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;

final class PunishmentLookupTask extends AbstractTask implements Task {
    protected final transient DelegatingHandler command;
    protected final transient String targetName;
    protected final transient CommandSender2 sender;
    protected final transient String[] args;
    protected final transient ConfigManager config;
    /**
     * Set once in the static block and placed between the target name and the UUID in the failure
     * message.
     */
    private static final transient String error;

    static {
        // Integrity check on the class name
        while (PunishmentLookupTask.class.getSimpleName().charAt(1) != 'u') {
        }
        // Decodes the stored text
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 20;
                    break;
                case 1:
                    mask = 106;
                    break;
                case 2:
                    mask = 5;
                    break;
                case 3:
                    mask = 75;
                    break;
                case 4:
                    mask = 87;
                    break;
                case 5:
                    mask = 40;
                    break;
                default:
                    mask = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (80 ^ mask));
            i++;
        } while (i < chars.length);
        error = new String(chars);
        while (PunishmentLookupTask.class.getName().length() + 173 != 184 && (PunishmentLookupTask.class.getModifiers() & 8) != 0) {
        }
    }

    /**
     * Casts the argument to BanManager, so any other type fails with ClassCastException; the
     * returned TextHolder.INSTANCE does not depend on what run did.
     */
    @Override
    public final Object execute(Object object) {
        run((BanManager) object);
        return TextHolder.INSTANCE;
    }

    public final void run(BanManager banManager) {
        Row row = command.findRow(targetName);
        int threshold = UtilityLibrary.getThreshold();
        String scope = ServerScopes.build(sender, args, config.getSettings().getServerName());
        String uuid;
        // The UUID is read inside the condition, so it is fetched only when the threshold is
        // nonzero; a zero threshold skips every query.
        if (threshold != 0 && (uuid = row.getUuid()) != null) {
            List bans = banManager.findEntries(uuid, BanType.BAN, scope);
            List mutes = banManager.findEntries(uuid, BanType.MUTE, scope);
            List warnings = banManager.findEntries(uuid, BanType.WARNING, scope);
            List kicks = banManager.findEntries(uuid, BanType.KICK, scope);
            // The list is presized to the sum of the four sizes: 2 bans, 1 mute, 0 warnings and 3
            // kicks give capacity 6, so concatenation does not have to grow it. The merge order is
            // bans, mutes, warnings, kicks, and sorting happens after that.
            List entries = ResultSorter.sorted(ListMerger.concatLists(new ArrayList<>(bans.size() + mutes.size() + warnings.size() + kicks.size()),
                    new List[]{bans, mutes, warnings, kicks}));
            command.dispatch(command, row, args, Messages.history, banManager, entries);
            return;
        }
        // Reached when the threshold is zero or there is no UUID; the UUID is read again here, so
        // it can appear as null in the text.
        Messages2.handler.raise(targetName + error + row.getUuid());
        // fail(...) never returns
        throw null;
    }

    PunishmentLookupTask(DelegatingHandler command, String targetName, CommandSender2 sender, String[] args, ConfigManager config) {
        super(1);
        this.command = command;
        this.targetName = targetName;
        this.sender = sender;
        this.args = args;
        this.config = config;
    }
}
