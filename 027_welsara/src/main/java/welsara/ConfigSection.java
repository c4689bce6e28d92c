/*
 * Adapts a BungeeCord Configuration to the NamedVariant interface. Each read and write goes to the
 * wrapped configuration under the same path. Sub-sections come back as new ConfigSection objects
 * that share the same parent. Because put returns that parent, a write can chain back to it.
 */
package welsara;

import java.util.Collection;
import java.util.List;

import net.md_5.bungee.config.Configuration;

final class ConfigSection implements NamedVariant {
    private final transient Parent parent;
    private final transient Configuration config;

    public ConfigSection(Parent parent, Configuration config) {
        this.parent = parent;
        this.config = config;
    }

    @Override
    public final Collection valuesOf(boolean deep) {
        return this.config.getKeys();
    }

    @Override
    public final boolean hasFlag(String key) {
        // The result is true for any key whose value is non-null, whatever that value's type.
        return this.config.get(key) != null;
    }

    @Override
    public final NamedVariant named(String path) {
        // The child shares this object's parent, so a put on the child still returns the top-level
        // parent.
        return new ConfigSection(parent, this.config.getSection(path));
    }

    @Override
    public final ResourceLoader2 put(String path, Object value) {
        this.config.set(path, value);
        return parent;
    }

    @Override
    public final Object getObject(String path) {
        return this.config.get(path);
    }

    @Override
    public final int getInt(String path, int def) {
        return this.config.getInt(path, def);
    }

    @Override
    public final long getLong(String path, long def) {
        return this.config.getLong(path, def);
    }

    @Override
    public final boolean isSet(String path) {
        return this.config.getBoolean(path);
    }

    @Override
    public final boolean getBoolean(String path, boolean def) {
        return this.config.getBoolean(path, def);
    }

    @Override
    public final String getString(String path, String def) {
        return this.config.getString(path, def);
    }

    @Override
    public final List getList(String path) {
        return this.config.getStringList(path);
    }
}
