package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's MetadataValue: a value a plug-in keeps on an entity.
 */
public interface MetadataValue {
    /**
     * Bukkit's interface also declares value(), the asX getters and invalidate().
     */
    Plugin getOwningPlugin();
}
