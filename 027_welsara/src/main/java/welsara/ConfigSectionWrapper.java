/*
 * Adapts a Bukkit ConfigurationSection to NamedVariant by forwarding each lookup and write to the
 * wrapped section. Calling named produces a new wrapper over the child section that keeps the same
 * root holder, so put at any nesting level writes into its own section but returns the root holder
 * for further calls.
 */
package welsara;

import java.util.Collection;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Wraps a {@link ConfigurationSection} as a {@link NamedVariant}.
 */
final class ConfigSectionWrapper implements NamedVariant {
    /**
     * The root holder, returned after a value is set
     */
    private final transient ConfigHolder owner;
    /**
     * The subsection currently wrapped
     */
    private final transient ConfigurationSection section;

    /**
     * @param owner the root holder for any nested wrappers
     * @param sec   the section to wrap
     */
    public ConfigSectionWrapper(ConfigHolder owner, ConfigurationSection sec) {
        this.owner = owner;
        this.section = sec;
    }

    @Override
    public final NamedVariant named(String name) {
        ConfigurationSection sec = this.section.getConfigurationSection(name);
        return new ConfigSectionWrapper(owner, sec);
    }

    @Override
    public final ResourceLoader2 put(String path, Object value) {
        this.section.set(path, value);
        return owner;
    }

    @Override
    public final Object getObject(String key) {
        return this.section.get(key);
    }

    @Override
    public final boolean isSet(String key) {
        return section.getBoolean(key);
    }

    @Override
    public final boolean getBoolean(String key, boolean def) {
        return this.section.getBoolean(key, def);
    }

    @Override
    public final int getInt(String key, int def) {
        return this.section.getInt(key, def);
    }

    @Override
    public final Collection valuesOf(boolean recursive) {
        // Yields the section's key names, including nested paths when recursive is true, not the
        // stored values.
        return this.section.getKeys(recursive);
    }

    @Override
    public final long getLong(String s, long def) {
        return this.section.getLong(s, def);
    }

    @Override
    public final String getString(String key, String def) {
        return this.section.getString(key, def);
    }

    @Override
    public final List getList(String key) {
        // Reads the entry through Bukkit's getStringList rather than as a general list.
        return this.section.getStringList(key);
    }

    @Override
    public final boolean hasFlag(String key) {
        // True when the key has a value in the section, whatever its type.
        return this.section.isSet(key);
    }
}
