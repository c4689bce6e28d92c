/*
 * execute calls load, which builds the config and the messages only while they are missing. load
 * is synchronized so two first loads cannot both build them, and the fields are volatile so
 * readers need no lock. Debug output appears only once a loaded config reports verbose. The static
 * methods that take a mask use a default for any argument whose bit 2 is set.
 */
package welsara;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.logging.Level;

// The settings module: holds the loaded configuration and messages, and writes the plug-in's log and debug output.
public final class ConfigManager extends ToggleableTask {
    // The time zone that dates are shown in.
    static final Holder2 formatSetting = new Holder2() {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public Object value() {
            // The default zone is read on every call, so a change to the JVM default shows on the
            // next call.
            return TimeZone.getDefault().getID();
        }
    };

    private volatile ServerConfig config;
    private volatile Object messages;
    private volatile boolean state = true;

    public ConfigManager(PluginContext context) {
        super(context);
    }

    @Override
    public final void execute() {
        load();
    }

    // Loads the configuration and the messages unless they are loaded already.
    public final synchronized void load() {
        // Only a missing part is built, so calling load again keeps what is already loaded.
        if (this.config == null) {
            setConfig(new ServerConfig(this.owner, this.owner.getConfigStore()));
        }
        if (this.messages == null) {
            setMessages(new StatusMessage(this.owner).load());
        }
    }

    public final ServerConfig getConfig() {
        return this.config;
    }

    // The configuration under the name most callers use.
    public final ServerConfig getSettings() {
        return this.config;
    }

    public final void setConfig(ServerConfig config) {
        this.config = config;
    }

    public final void setMessages(Object messages) {
        this.messages = messages;
    }

    public final void setState(boolean state) {
        this.state = state;
    }

    public final StorageSelector getStorage() {
        return this.owner.get(StorageSelector.class);
    }

    public final SimpleDateFormat createDateFormat(CharSequence pattern, CharSequence timeZone) {
        // An unknown zone ID makes TimeZone.getTimeZone fall back to GMT rather than fail. An
        // invalid pattern throws IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(pattern.toString());
        format.setTimeZone(TimeZone.getTimeZone(timeZone.toString()));
        return format;
    }

    // Debug output of every level is shown when the configuration asks for verbose output.
    public final boolean isDebug(int level) {
        // The level is not consulted, so every level gives the same answer.
        return isVerbose();
    }

    public final boolean isDebug() {
        return isVerbose();
    }

    public final boolean isVerbose() {
        ServerConfig settings = this.config;
        // The volatile field is read once, so the null check and the call see the same config.
        // Before any load this returns false.
        return settings != null && settings.isVerbose();
    }

    public final void log(Object message) {
        this.owner.getLogger().info(String.valueOf(message));
    }

    public final void debug(Object message) {
        if (isDebug()) {
            log("[debug] " + message);
        }
    }

    public final void debug(int level, String message) {
        if (isDebug(level)) {
            log("[debug] " + message);
        }
    }

    // Logs a failure; its stack trace when debug output reaches the level.
    public final void logError(int level, Throwable error) {
        // The message is always logged at WARNING. The throwable is attached only when debug is
        // on, so the stack trace is hidden otherwise.
        this.owner.getLogger().log(Level.WARNING, String.valueOf(error), isDebug(level) ? error : null);
    }

    public static final void logError$default(ConfigManager manager, Throwable error, int level, int mask, Object marker) {
        // Bit 2 set in mask means the level was left out, and 1 is used instead. For example, mask
        // 2 with level 5 logs at level 1.
        if ((mask & 2) != 0) {
            level = 1;
        }
        manager.logError(level, error);
    }

    // Stops the caller: logs the code unless told not to and throws.
    public static final void abort(ConfigManager manager, long code, boolean quiet, int mask, Object marker) {
        // Bit 2 forces quiet to false, so the code gets logged.
        if ((mask & 2) != 0) {
            quiet = false;
        }
        if (!quiet) {
            manager.owner.getLogger().severe("Internal error " + code);
        }
        // Reached on every call, so abort never returns normally.
        throw new DatabaseException("Internal error " + code);
    }
}
