package org.bukkit.material;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's MaterialData: a block's material with its data.
 */
public class MaterialData {
    private final Material type;

    public MaterialData(Material type) { this.type = type; }

    public Material getItemType() { return type; }
}
