package org.bukkit.material;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's MaterialData: a block's material with its data.
 */
public class MaterialData {
    private final Material type;
    private final byte data;

    public MaterialData(Material type) { this(type, (byte) 0); }

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public byte getData() { return data; }

    public Material getItemType() { return type; }
}
