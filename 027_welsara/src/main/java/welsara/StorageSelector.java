/*
 * Keeps the selected storage type in lower case and reads the owner's configuration store again on
 * demand. execute() is empty, so starting the module does no work.
 */
package welsara;

import java.util.Locale;

// The module that keeps the storage type the configuration selects, and tests the configuration it comes from.
public final class StorageSelector extends ToggleableTask {
    private volatile String type;

    public StorageSelector(PluginContext context) {
        super(context);
    }

    @Override
    public final void execute() {
    }

    public final void select(String type) {
        // The English locale turns "MySQL" into "mysql" whatever the host's default locale.
        this.type = type == null ? null : type.toLowerCase(Locale.ENGLISH);
    }

    // Reads the configuration again; the result carries the error when it could not be read.
    public final ResourceLoader2 test() {
        ResourceLoader2 loader = this.owner.getConfigStore();
        try {
            loader.reset().load();
            // Cleared only after a load without an exception, so an error from an earlier test
            // does not linger.
            loader.setError(null);
        } catch (Exception e) {
            loader.setError(e);
        }
        return loader;
    }
}
