/*
 * Handles a command aimed at a server. It resolves the first argument as the server, then builds
 * the command text with ServerScopes.build from the sender, the arguments and the server name in
 * the config. It schedules an aA task that holds both values.
 */
package welsara;

final class CommandExecutor extends Messages2 {

    protected static transient String emptyText = "";
    private static final transient String COMMAND_NAME;

    // the name literal is masked and decoded once at class load
    static {
        char[] chars = "".toCharArray();
        int[] masks = {40, 95, 124, 113, 39, 109, 75};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (72 ^ masks[i % 7]));
        }
        COMMAND_NAME = new String(chars);
    }

    public CommandExecutor(PluginContext context) {
        super(COMMAND_NAME, context);
    }

    @Override
    public final void execute(CommandSender2 sender, String... args) {
        Messages2.checkArgs(this, args, null, 2, null);

        final ConfigManager config = getPlugin().lookup(ConfigManager.class);
        final TaskScheduler tm = getPlugin().lookup(TaskScheduler.class);

        String server = resolveTarget((String) ArgUtil.first(args));
        // The configured server name is read on every call, so a config change shows up on the
        // next command.
        String command = ServerScopes.build(sender, args, config.getSettings().getServerName());

        TaskScheduler.run(tm, false, new aA(this, server, command), 1, null);
    }
}
