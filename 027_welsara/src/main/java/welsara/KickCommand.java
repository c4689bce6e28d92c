/*
 * Handles a kick command. After the argument check, it resolves the first argument to a target
 * name. It then schedules an aE task with that name, using only the scheduler service.
 */
package welsara;

final class KickCommand extends Messages2 {

    private static final transient String COMMAND_NAME;

    // the name literal is masked and decoded once at class load
    static {
        char[] chars = "".toCharArray();
        int[] masks = {40, 51, 108, 76, 53, 75, 36};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (8 ^ masks[i % 7]));
        }
        COMMAND_NAME = new String(chars);
    }

    public KickCommand(PluginContext context) {
        super(COMMAND_NAME, context);
    }

    @Override
    public final void execute(CommandSender2 sender, String... args) {
        Messages2.checkArgs(this, args, null, 2, null);

        final TaskScheduler tm = getPlugin().lookup(TaskScheduler.class);

        final String username = resolveTarget((String) ArgUtil.first(args));

        // Unlike the ban command, there is no config lookup or lockdown check before scheduling.
        TaskScheduler.run(tm, false, new aE(this, username), 1, null);
    }
}
