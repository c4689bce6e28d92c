/*
 * Builds a punishment notification and sends it to one channel. sendMessage fills the notification
 * template with the punishment and inserts the sender, channel and template names. It then applies
 * a replacement pair made of the stored prefix and the sender, and sends the result through the
 * BanManager. When debugging is on, a trace is recorded after sending.
 */
package welsara;

final class PunishmentMessageTask extends AbstractTask implements Task {
    protected final transient BanEntry punishment;
    protected final transient String sender;
    protected final transient String channel;
    protected final transient String template;
    private static final transient String prefix;
    protected static transient String event = "";
    protected static transient String reason = "";
    protected static transient String message = "";

    static {
        // Integrity check on the class name
        while (PunishmentMessageTask.class.getName().length() << 14 != 475136 && (PunishmentMessageTask.class.getModifiers() & 1) == 0) {
        }
        // Decodes the stored text
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 22;
                    break;
                case 1:
                    mask = 84;
                    break;
                case 2:
                    mask = 57;
                    break;
                case 3:
                    mask = 120;
                    break;
                case 4:
                    mask = 118;
                    break;
                case 5:
                    mask = 77;
                    break;
                default:
                    mask = 4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (52 ^ mask));
            i++;
        } while (i < chars.length);
        prefix = new String(chars);
        while (!PunishmentMessageTask.class.getSimpleName().endsWith("") && (PunishmentMessageTask.class.getModifiers() & 8) != 0) {
        }
    }

    /**
     * Requires a BanManager argument and always returns TextHolder.INSTANCE.
     */
    @Override
    public final Object execute(Object object) {
        sendMessage((BanManager) object);
        return TextHolder.INSTANCE;
    }

    public final void sendMessage(BanManager banManager) {
        // The steps run from the inside out: Strings.fill first, then Strings.withNames with
        // sender passed twice, then ArrayHelper2.replacePairs.
        String text = ArrayHelper2.replacePairs(Strings.withNames(Strings.fill(Messages.notification, punishment), sender, sender, channel, template),
                new CharSequence[]{prefix, sender});
        // The flag is read before sending, so whether a trace is recorded depends on its state at
        // that moment, not after send returns.
        boolean debug = DebugFlags.isEnabled();
        // The true argument is passed unchanged for every notification.
        banManager.send(channel, text, true);
        if (debug) {
            DebugTrace.record(new int[1]);
        }
    }

    PunishmentMessageTask(BanEntry punishment, String sender, String channel, String template) {
        super(1);
        this.punishment = punishment;
        this.sender = sender;
        this.channel = channel;
        this.template = template;
    }
}
