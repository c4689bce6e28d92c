/*
 * Runnable that, on each run, may forward a message from the sink's source to that sink for a
 * command sender. A static label, built once when the class loads, is passed to
 * MessageSink.shouldSend to decide whether that send happens.
 */
package welsara;

final class ActionRunner2
implements Runnable {
    private static final transient String label;

    protected final transient MessageSink sink;

    protected final transient CommandSender2 sender;

    protected static transient String textA = "";

    protected static transient String textB = "";

    static {
        while (!ActionRunner2.class.getSimpleName().startsWith("") && (ActionRunner2.class.getModifiers() & 1) == 0);

        char[] chars = "".toCharArray();
        int pos = 0;
        do {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 46;
                    break;
                case 1:
                    mask = 38;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 27;
                    break;
                case 4:
                    mask = 116;
                    break;
                case 5:
                    mask = 86;
                    break;
                default:
                    mask = 81;
                    break;
            }
            // Each character is XORed with 112 XORed with one of seven masks, picked by position
            // mod 7, so the mask pattern repeats every seven characters.
            chars[pos] = (char) (chars[pos] ^ (112 ^ mask));
            pos++;
        } while (pos < chars.length);
        label = new String(chars);
        while (ActionRunner2.class.getName().length() + 35 != 46 && (ActionRunner2.class.getModifiers() & 0x1000) != 0);
    }

    ActionRunner2(MessageSink messageSink, CommandSender2 sender) {
        this.sink = messageSink;
        this.sender = sender;
    }

    @Override
    public final void run() {
        int n = StatementBase.getState();
        // The && short-circuits, so shouldSend is consulted only when the state is 0; any other
        // state skips the check and always sends.
        if (n == 0 && !MessageSink.shouldSend(this.sink, this.sender, label, false)) {
            return;
        }
        this.sink.send(MessageSink.getSource(this.sink).get());
    }
}
