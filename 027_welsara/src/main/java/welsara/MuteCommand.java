/*
 * Command that validates its arguments and resolves the target player. It builds a reason string
 * with ServerScopes.build from the sender, the arguments and the configured server name. It then
 * schedules a PunishmentRemoveTask with this command, the player name and that reason.
 */
package welsara;

final class MuteCommand extends Messages2 {
    private static final transient String name;

    @Override
    public final void execute(CommandSender2 sender, String... args) {
        checkArgs(this, args, null, 2, null);
        ConfigManager configManager = this.getPlugin().get(ConfigManager.class);
        TaskScheduler taskScheduler = this.getPlugin().get(TaskScheduler.class);
        String playerName = this.resolveTarget((String)ArgUtil.first(args));
        // The server name is read from the settings on every call, so it follows the configuration
        // as it stands when execute runs.
        String reason = ServerScopes.build(sender, args, configManager.getSettings().getServerName());
        // Lookups and string building happen on the calling thread; only the removal work is
        // handed to the scheduler.
        TaskScheduler.run(taskScheduler, false, new PunishmentRemoveTask(this, playerName, reason), 1, null);
    }

    public MuteCommand(PluginContext plugin) {
        super(name, plugin);
    }

    static {
        // decodes the command name
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 81;
                    break;
                case 1:
                    mask = 118;
                    break;
                case 2:
                    mask = 52;
                    break;
                case 3:
                    mask = 77;
                    break;
                case 4:
                    mask = 41;
                    break;
                case 5:
                    mask = 69;
                    break;
                default:
                    mask = 116;
                    break;
            }
            // Each character is XOR-ed with 50 combined with the mask for its position modulo 7.
            chars[index] = (char)(chars[index] ^ (50 ^ mask));
            ++index;
        } while (index < length);

        name = new String(chars);
    }
}
