/*
 * Command that validates its arguments through checkArgs, resolves the player from the first
 * argument, and schedules an aC task on the TaskScheduler. The task gets this command, the
 * resolved name and the raw arguments. The command name comes from the XOR loop in the static
 * initializer.
 */
package welsara;

final class KickCommand2 extends Messages2 {
    private static final transient String name;

    @Override
    public final void execute(CommandSender2 sender, String... args) {
        // The 2 goes to the shared argument check; execute moves on to scheduling only if that
        // call returns.
        checkArgs(this, args, null, 2, null);
        TaskScheduler taskScheduler = getPlugin().get(TaskScheduler.class);
        String playerName = resolveTarget((String)ArgUtil.first(args));
        // Passes the full argument array, not only the resolved name, so the task can still read
        // the arguments after the first.
        TaskScheduler.run(taskScheduler, false, new aC(this, playerName, args), 1, null);
    }

    public KickCommand2(PluginContext plugin) {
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
                    mask = 116;
                    break;
                case 1:
                    mask = 118;
                    break;
                case 2:
                    mask = 37;
                    break;
                case 3:
                    mask = 117;
                    break;
                case 4:
                    mask = 2;
                    break;
                case 5:
                    mask = 55;
                    break;
                default:
                    mask = 21;
                    break;
            }
            // Each character is XOR-ed with 81 combined with the mask for its position modulo 7.
            chars[index] = (char)(chars[index] ^ (81 ^ mask));
            ++index;
        } while (index < length);

        name = new String(chars);
    }
}
