package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's FixedMetadataValue: a metadata value that does not change.
 */
public class FixedMetadataValue implements MetadataValue {
    private final Plugin owningPlugin;
    /**
     * Kept but not readable: Bukkit's value() and asInt-style getters are absent here.
     */
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        this.owningPlugin = owningPlugin;
        this.value = value;
    }

    @Override
    public Plugin getOwningPlugin() { return owningPlugin; }
}
