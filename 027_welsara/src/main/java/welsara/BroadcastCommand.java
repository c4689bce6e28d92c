/*
 * Command whose execute schedules a PunishCommand with the plugin context, sender, raw arguments
 * and scheduler. Its dispatch method fetches the database host, config and scheduler from the
 * plugin and submits a BanNotifyTask for a ban entry. The name comes from the same per-character
 * XOR loop as the other commands.
 */
package welsara;

final class BroadcastCommand extends Messages2 {
    private static final transient String name;

    @Override
    public final void execute(CommandSender2 sender, String... args) {
        PluginContext pc = this.getPlugin();
        TaskScheduler connector = pc.get(TaskScheduler.class);
        // The task gets this command and the scheduler, so work it does later can call back into
        // dispatch or the scheduler.
        TaskScheduler.run(connector, false, new PunishCommand(this, pc, sender, args, connector), 1, null);
    }

    public final void dispatch(BanEntry ban, boolean silent, CommandSender2 target, Row record, CommandSender2 issuer) {
        DatabaseHost host = this.getPlugin().get(DatabaseHost.class);
        ConfigManager configManager = this.getPlugin().get(ConfigManager.class);
        TaskScheduler connector = this.getPlugin().get(TaskScheduler.class);
        // The broadcast flag is the inverse of the entry's own silent field, while the silent
        // parameter is passed on separately, so the task receives both values.
        boolean broadcast = !ban.silent;
        connector.submit(new BanNotifyTask(ban, broadcast, silent, configManager, record, target, host, issuer));
    }

    public BroadcastCommand(PluginContext plugin) {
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
                    mask = 54;
                    break;
                case 1:
                    mask = 22;
                    break;
                case 2:
                    mask = 43;
                    break;
                case 3:
                    mask = 39;
                    break;
                case 4:
                    mask = 6;
                    break;
                case 5:
                    mask = 82;
                    break;
                default:
                    mask = 81;
                    break;
            }
            // For example, position 3 in each group of seven uses 39 XOR 114 as its key.
            chars[index] = (char)(chars[index] ^ (114 ^ mask));
            ++index;
        } while (index < length);

        name = new String(chars);
    }
}
