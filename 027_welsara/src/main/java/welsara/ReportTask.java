/*
 * Runnable that sends one sender a line per enabled ErrorCode, built from the label, that type's
 * count and its lower-cased name, and resets each count after reading it. It stops at once when
 * StringDecoder.getKeys returns non-null, and sends an unavailable message instead when the
 * manager reports it is unavailable.
 */
package welsara;

import java.util.Locale;

final class ReportTask implements Runnable {
    protected final transient TaskScheduler scheduler;
    protected final transient CommandSender2 sender;
    protected final transient CommandRouter router;
    /**
     * Assigned once in the static block below and placed before the count on every report line.
     */
    private static final transient String label;
    protected static transient String stamp = "";

    static {
        // Decode the label in place with a rotating XOR key
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            char key;
            switch (index % 7) {
            case 0:
               key = '1';
               break;
            case 1:
               key = ':';
               break;
            case 2:
               key = '\'';
               break;
            case 3:
               key = '\u001f';
               break;
            case 4:
               key = 'b';
               break;
            case 5:
               key = 'B';
               break;
            default:
               key = '-';
            }

            // Each character is XORed with 57 XOR its position's key; keys repeat every seven
            // characters.
            chars[index] = (char)(chars[index] ^ (57 ^ key));
            ++index;
        } while (index < chars.length);

        label = new String(chars);
    }

    ReportTask(CommandRouter router, TaskScheduler scheduler, CommandSender2 sender) {
        this.router = router;
        this.scheduler = scheduler;
        this.sender = sender;
    }

    @Override
    public final void run() {
        String[] keys = StringDecoder.getKeys();
        // Opened before the keys check, so that early return closes the manager itself.
        BanManager manager = this.scheduler.open();

        if (keys != null) {
            manager.close();
            return;
        }

        try {
            boolean unavailable;
            try {
                unavailable = manager.isUnavailable();
            } catch (DatabaseException e) {
                // Diagnostics runs first, then the same exception propagates; the finally block
                // still closes the manager.
                Diagnostics.beforeThrow();
                throw e;
            }

            if (unavailable) {
                Messages2.handler.setValue(this.sender, Messages.UNAVAILABLE);
                return;
            }

            for (ErrorCode type : ErrorCode.all()) {
                boolean enabled;
                try {
                    enabled = type.isEnabled();
                } catch (DatabaseException e) {
                    Diagnostics.beforeThrow();
                    throw e;
                }

                if (!enabled) {
                    continue;
                }

                // Read before reset, so the line shows the count as it stood just before clearing.
                long count = manager.count(type, false);
                manager.reset(type);
                // Locale.ENGLISH keeps the lower-cased enum name independent of the default
                // locale.
                Messages2.handler.setValue(this.sender, StringUtils.primary + label + StringUtils.secondary + count + StringUtils.primary + " " + type.name().toLowerCase(Locale.ENGLISH) + "");
            }
        } finally {
            if (manager != null) {
                manager.close();
            }
        }
    }
}
