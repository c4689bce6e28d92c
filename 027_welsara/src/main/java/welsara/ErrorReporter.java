/*
 * execute() does nothing, so the module needs no start-up. report(error, level) passes both values
 * to the configuration manager's logError.
 */
package welsara;

// The module that reports a caught failure through the settings module's error log.
public final class ErrorReporter extends ToggleableTask {
    public ErrorReporter(PluginContext context) {
        super(context);
    }

    @Override
    public final void execute() {
    }

    // The obfuscator's hook in catch blocks: the failure is handled where it was caught.
    public static final void report() {
    }

    public final void report(Throwable error, int level) {
        // The configuration manager is looked up on each call rather than kept.
        this.owner.get(ConfigManager.class).logError(level, error);
    }
}
