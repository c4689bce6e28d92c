/*
 * Handles a ban command. It checks the arguments, turns the first argument into a target name
 * through resolveTarget, and gets the config, scheduler and database services from the plugin. If
 * StateFlags.current() returns null, it stops before anything is scheduled. If lockdown is on and
 * the sender is not allowed, it raises the disabled message instead. Otherwise it hands a
 * BanAction to the scheduler.
 */
package welsara;

final class BanCommand extends Messages2 {

    private static final transient String COMMAND_NAME;

    // the name literal is masked and decoded once at class load
    static {
        char[] chars = "".toCharArray();
        int[] masks = {86, 29, 127, 71, 62, 73, 85};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (78 ^ masks[i % 7]));
        }
        COMMAND_NAME = new String(chars);
    }

    public BanCommand(PluginContext context) {
        super(COMMAND_NAME, context);
    }

    protected static transient String unusedString = "48467";

    @Override
    public final void execute(CommandSender2 sender, String... args) {
        String[] flags = StateFlags.current();
        Messages2.checkArgs(this, args, null, 2, null);
        final String username = resolveTarget((String) ArgUtil.first(args));

        final ConfigManager config = getPlugin().lookup(ConfigManager.class);
        final TaskScheduler tm = getPlugin().lookup(TaskScheduler.class);
        final DatabaseHost db = getPlugin().lookup(DatabaseHost.class);

        boolean enabled = config.getSettings().isLockdown();
        // nothing is scheduled while no flags are present
        if (flags == null) {
            return;
        }

        // Lockdown alone does not block the command; it only turns away a sender whose isAllowed()
        // is false.
        boolean blocked = enabled && !sender.isAllowed();
        if (blocked) {
            Messages2.handler.raise(Messages.disabledMessage);
            return;
        }

        // The scheduled BanAction gets this command, the resolved name, the raw arguments and the
        // database handle.
        TaskScheduler.run(tm, false, new BanAction(this, username, args, db), 1, null);
    }
}
