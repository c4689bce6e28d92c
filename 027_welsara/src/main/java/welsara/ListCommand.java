/*
 * Handles a list command. After the argument check, it schedules an a9 task that carries this
 * command, the arguments, the sender and the config. As a Listener2, it also receives dispatch
 * calls and passes their arguments, together with itself, to StringDecoderUtil.sendList.
 */
package welsara;

import java.util.List;

final class ListCommand extends Messages2 implements Listener2 {
    protected static transient String emptyText = "";

    private static final transient String COMMAND_NAME;

    // the name literal is masked and decoded once at class load
    static {
        char[] chars = "".toCharArray();
        int[] masks = {26, 50, 114, 47, 88, 25, 102};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (127 ^ masks[i % 7]));
        }
        COMMAND_NAME = new String(chars);
    }

    public ListCommand(PluginContext context) {
        super(COMMAND_NAME, context);
    }

    protected static transient String unusedString2 = "74168";

    @Override
    public final void execute(CommandSender2 sender, String... args) {
        Messages2.checkArgs(this, args, null, 2, null);

        final ConfigManager config = getPlugin().lookup(ConfigManager.class);
        final TaskScheduler tm = getPlugin().lookup(TaskScheduler.class);

        // Unlike the ban command, the config object is passed on whole, not read here.
        TaskScheduler.run(tm, false, new a9(this, args, sender, config), 1, null);
    }

    @Override
    public final void dispatch(Messages2 command, Row result, String[] args, CharSequence typePlural, BanManager banManager, List limits) {
        // This instance goes first and the calling command second, so sendList gets the listener
        // and the originating command as separate values.
        StringDecoderUtil.sendList(this, command, result, args, typePlural, banManager, limits);
    }
}
