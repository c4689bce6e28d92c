/*
 * Resolves a name-like string for a command sender, and picks a Messages value from three flags.
 * Both paths first call StringDecoder.getKeys(): resolve goes on only when it returns null, while
 * pickValue returns the candidate unchanged when it is non-null.
 */
package welsara;

final class bV {

    static {
        while (!bV.class.getName().equals("welsara.bV"));
        while (!bV.class.getSimpleName().startsWith(""));
    }

    public final String resolve(CommandSender2 sender, PluginContext plugin) {
        TaskScheduler scheduler = plugin.get(TaskScheduler.class);
        String[] idx = StringDecoder.getKeys();
        if (idx == null) {
            int mode;
            try {
                mode = plugin.getMode();
            } catch (DatabaseException e) {
                Diagnostics.reportError();
                Diagnostics.reportError();
                Diagnostics.reportError();
                throw e;
            }
            // Mode 1 takes the sender's own name and mode 0 reads the scheduler's value holder;
            // any other mode falls through to the abort below.
            if (mode == 1) {
                return sender.getName();
            }
            if (mode == 0) {
                ValueHolder holder;
                try {
                    holder = scheduler.getValueHolder();
                } catch (DatabaseException e) {
                    Diagnostics.reportError();
                    Diagnostics.reportError();
                    throw e;
                }
                // With no holder there is no value, so null is returned instead of calling through
                // it.
                if (holder == null) {
                    return null;
                }
                try {
                    return holder.getPrimary();
                } catch (DatabaseException e) {
                    Diagnostics.reportError();
                    throw e;
                }
            }
        }
        ConfigManager.abort(plugin.get(ConfigManager.class), 2L, false, 2, null);
        // abort is not expected to return normally
        throw null;
    }

    private final CharSequence pickValue(Messages candidate, boolean flag1, boolean flag2, boolean flag3) {
        String[] fragment = StringDecoder.getKeys();
        if (fragment != null) {
            return candidate;
        }
        // The order of checks sets precedence: flag1 wins, paired first with flag2 and then with
        // flag3, and flag2 beats flag3. For example, flags false, true, true with BASE give
        // SECOND_ON_BASE.
        if (flag1 && flag2) {
            return Messages.FIRST_AND_SECOND;
        }
        if (flag1 && flag3) {
            return Messages.FIRST_AND_THIRD;
        }
        if (flag1) {
            return Messages.FIRST_ONLY;
        }
        if (flag2) {
            return candidate == Messages.BASE ? Messages.SECOND_ON_BASE : Messages.SECOND_ONLY;
        }
        if (flag3) {
            return candidate == Messages.BASE ? Messages.THIRD_ON_BASE : Messages.THIRD_ONLY;
        }
        return candidate;
    }

    private bV() {
    }

    public static final CharSequence selectValue(bV valueResolver, Messages messages, boolean bl, boolean bl2, boolean bl3) {
        return valueResolver.pickValue(messages, bl, bl2, bl3);
    }

    public bV(Utilities marker) {
        this();
    }
}
