/*
 * Startup task that prepares the owner on start, then loads the ConfigManager and completes the
 * owner with no gates. It is enabled by bit 0 of the owner's mode.
 */
package welsara;

@Guard(level = 1)
final class TaskRunner2
extends ToggleableTask {
    static {
        while (!TaskRunner2.class.getName().startsWith("welsara.T"));
        Object object = null;
        while (!TaskRunner2.class.getName().startsWith(""));
    }

    @Override
    public final void onStart() {
        owner.prepare();
    }

    @Override
    public final boolean isEnabled() {
        boolean bl = Compat.isActive();
        try {
            int mode = this.owner.getMode();
            // When Compat is inactive, only a mode of exactly 1 enables the task, so mode 3 gives
            // false. When Compat is active, any odd mode such as 3 enables it.
            if (!bl) {
                mode = mode == 1 ? 1 : 0;
            }
            return (mode & 1) != 0;
        }
        catch (DatabaseException databaseException) {
            throw databaseException;
        }
    }

    @Override
    public final void execute() {
        this.owner.getComponent(ConfigManager.class).load();
        this.owner.complete(new StartupGate[0]);
    }

    public TaskRunner2(PluginContext plugin) {
        super(plugin);
    }
}
