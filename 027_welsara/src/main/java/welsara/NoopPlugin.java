/*
 * Implements PluginContext as a placeholder in which nearly every method does nothing or returns
 * null, false, 0 or -1. The methods that do return data hand back freshly allocated arrays, so
 * every element is null. disable walks the modules from getModules and then the senders from
 * getOnlinePlayers, and stops early whenever PluginException.flag() yields null. Because both
 * arrays hold only nulls, no module or sender is ever actually called here, whatever the array
 * lengths turn out to be.
 */
package welsara;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

final class NoopPlugin implements PluginContext {
    /**
     * Set once by the constructor and returned unchanged by both getName and getRawName.
     */
    private final transient String name;
    protected static transient String unusedText = "";

    @Override
    public final ToggleableTask[] getModules() {
        // The length comes from Bounds.nextInt(1024) plus 16. Since the array is newly allocated,
        // every slot is null.
        return new ToggleableTask[new Bounds(0L, 1, null).nextInt(1024) + 16];
    }

    @Override
    public final void cleanDataFolder(String path) {
    }

    @Override
    public final boolean registerModule(ToggleableTask module) {
        return false;
    }

    @Override
    public final void setServerHandler(Event handler) {
    }

    @Override
    public final void setMessageHandler(HandlerRegistry registry) {
    }

    @Override
    public final boolean tryRegisterListeners(String name, StartupGate... gates) {
        return false;
    }

    @Override
    public final void registerListeners(StartupGate... gates) {
    }

    @Override
    public final void unregisterAllListeners() {
    }

    @Override
    public final void unregisterListeners(StartupGate... gates) {
    }

    @Override
    public final void runAsync(Runnable task) {
    }

    @Override
    public final void runNow(Runnable task) {
    }

    @Override
    public final void cancelTasks() {
    }

    @Override
    public final void scheduleDelayed(Runnable task, long delay) {
    }

    @Override
    public final void scheduleRepeatingTask(Runnable task, long delay, long period) {
    }

    @Override
    public final void runLater(Runnable task, long delay) {
    }

    @Override
    public final void scheduleRepeating(Runnable task, long delay, long period) {
    }

    @Override
    public final void runOnExecutor(Runnable task) {
    }

    @Override
    public final void logToConsole(String message) {
    }

    @Override
    public final ToggleableTask[] loadModules() {
        // Unlike getModules, this always returns an empty array.
        return new ToggleableTask[0];
    }

    @Override
    public final ClassFinder getClassFinder() {
        return null;
    }

    @Override
    public final void enable() {
    }

    @Override
    public final void disable() {
        // Takes a fresh array on each call, so its length can differ from any earlier call to
        // getModules.
        ToggleableTask[] modules = this.getModules();
        int moduleCount = modules.length;
        // A null flag ends the module loop after its first pass and ends the sender loop before
        // its first pass.
        String flag = PluginException.flag();
        int i = 0;

        while (i < moduleCount) {
            ToggleableTask module = modules[i];

            try {
                // Modules are started only when the flag is set and the slot is non-null. Null
                // slots are skipped without any error.
                if (flag != null && module != null) {
                    module.onStart();
                }
            } catch (PluginException e) {
                Diagnostics.trace();
                throw rethrow(e);
            }

            ++i;
            if (flag == null) {
                break;
            }
        }

        // The senders come from getOnlinePlayers, whose array length need not match
        // getOnlinePlayerCount, which always returns 0.
        CommandSender2[] players = this.getOnlinePlayers();
        int playerCount = players.length;
        int j = 0;

        while (j < playerCount) {
            CommandSender2 player = players[j];
            if (flag == null) {
                break;
            }

            if (player != null) {
                boolean active;
                // Both nested handlers only trace and rethrow the same exception, so a failure in
                // isActive leaves disable at once.
                try {
                    try {
                        active = player.isActive();
                    } catch (PluginException e) {
                        Diagnostics.trace();
                        throw rethrow(e);
                    }
                } catch (PluginException e) {
                    Diagnostics.trace();
                    throw rethrow(e);
                }

                if (active) {
                    // Only senders reporting themselves active are told the plugin name.
                    player.handleDisable(this.getName());
                }
            }

            ++j;
        }
    }

    @Override
    public final String getVersion() {
        return null;
    }

    @Override
    public final ResourceLoader2 loadConfig(File file) {
        return null;
    }

    @Override
    public final CommandSender2 removeSender(Object handle) {
        return null;
    }

    @Override
    public final CommandSender2 getConsoleSender() {
        return null;
    }

    @Override
    public final Map getPlayerSenders() {
        return null;
    }

    @Override
    public final HandlerRegistry getMessageHandler() {
        return null;
    }

    @Override
    public final int getOnlinePlayerCount() {
        return 0;
    }

    @Override
    public final boolean isDisabling() {
        return false;
    }

    @Override
    public final ToggleableTask getModule(Class type) {
        return null;
    }

    @Override
    public final CommandSender2 getSender(Object handle) {
        return null;
    }

    @Override
    public final boolean isEnabledFlag() {
        return false;
    }

    @Override
    public final ExecutorService getExecutor() {
        return null;
    }

    @Override
    public final File getDataFolder() {
        return null;
    }

    @Override
    public final CommandSender2[] getOnlinePlayers() {
        // The length is half of Bounds.nextInt(4096), using integer division, and all entries are
        // null.
        return new CommandSender2[new Bounds(0L, 1, null).nextInt(4096) / 2];
    }

    @Override
    public final ResourceLoader2 getConfigStore() {
        return null;
    }

    @Override
    public final Logger getLogger() {
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final int getVersionCode() {
        return -1;
    }

    @Override
    public final long getUptime() {
        return 0L;
    }

    public final String getRawName() {
        return this.name;
    }

    public NoopPlugin(String name) {
        this.name = name;
    }

    /**
     * Returns its argument unchanged so callers can write throw rethrow(e) inside a catch.
     */
    private static final PluginException rethrow(PluginException e) {
        return e;
    }

    static {
        // The simple name is 10 characters and the full name is 18, and 18 shifted left by 7 gives
        // 2304, so neither loop repeats.
        while (NoopPlugin.class.getSimpleName().length() + 70 != 80) {
        }

        Object o = null;

        while (NoopPlugin.class.getName().length() << 7 != 2304) {
        }
    }
}
