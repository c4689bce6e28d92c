/*
 * Command that checks that arguments were given, resolves the target player from the first
 * argument, and parses ban options through BanOptions. The parsed reason, template, silent flag,
 * duration and extra info then go to a BanTask that is scheduled through TaskScheduler. The name
 * handed to the superclass is built in the static initializer by XOR-ing each character of a
 * string literal.
 */
package welsara;

final class BanCommand2 extends Messages2 {
    private static final transient String name;
    private static transient String[] strings;

    @Override
    public final void execute(CommandSender2 sender, String... args) {
        String[] keys = getStrings();
        // at least one argument is required
        int length = args.length;
        if (keys != null) {
            // With the array set by the static initializer, an empty args gives 1, so the usage
            // branch runs, and any argument gives 0.
            length = length == 0 ? 1 : 0;
        }
        if (length != 0) {
            // Reports the usage message to the sender; the throw on the next line then ends
            // execute before any lookup or scheduling.
            Messages2.handler.raise(Messages.USAGE);
            throw null;
        }
        ConfigManager configManager = this.getPlugin().get(ConfigManager.class);
        TaskScheduler taskScheduler = this.getPlugin().get(TaskScheduler.class);
        String actual = this.resolveTarget((String)ArgUtil.first(args));
        // parse returns the options object itself, so the getters below read the values it has
        // just parsed.
        BanOptions session = new BanOptions(this, sender, actual, false).parse();
        // A failed parse stops execute here, before any task is scheduled.
        if (keys != null && session.isFailed()) {
            return;
        }
        String overrideReason = session.getOverrideReason();
        Row template = session.getTemplate();
        boolean silent = session.isSilent();
        int overrideDuration = session.getOverrideDuration();
        String extraInfo = session.getExtraInfo();
        TaskScheduler.run(taskScheduler, false, new BanTask(sender, configManager, silent, overrideDuration, extraInfo, template, overrideReason), 1, null);
    }

    public BanCommand2(PluginContext plugin) {
        super(name, plugin);
    }

    static {
        // Installs a four-element array so that getStrings is non-null by the time execute runs.
        setStrings(new String[4]);

        // decodes the command name
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int mask;
            // The mask repeats with period 7 over the character index and is XOR-ed with the
            // constant before being applied to that character.
            switch (index % 7) {
                case 0:
                    mask = 120;
                    break;
                case 1:
                    mask = 103;
                    break;
                case 2:
                    mask = 10;
                    break;
                case 3:
                    mask = 77;
                    break;
                case 4:
                    mask = 126;
                    break;
                case 5:
                    mask = 68;
                    break;
                default:
                    mask = 8;
                    break;
            }
            chars[index] = (char)(chars[index] ^ (17 ^ mask));
            ++index;
        } while (index < length);

        // Built once, when the class loads, and passed to the superclass by every constructor
        // call.
        name = new String(chars);
    }

    public static final void setStrings(String... strings) {
        BanCommand2.strings = strings;
    }

    public static final String[] getStrings() {
        return strings;
    }
}
