package org.bukkit.material;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's MaterialData: a block's material with its data value.
 */
public class MaterialData {
    private final Material type;
    private byte data;

    public MaterialData(Material type) { this(type, (byte) 0); }

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    /**
     * The data of a block of that type: a crop's is Crops, a chest's a DirectionalContainer (the stand-in world keeps
     * no facing, so they face north).
     */
    public static MaterialData of(Material type, byte data) {
        if (type == Material.CROPS || type == Material.CARROT || type == Material.POTATO) return new Crops(type, data);
        if (type == Material.CHEST || type == Material.ENDER_CHEST || type == Material.TRAP_DOOR) return new DirectionalContainer(type, org.bukkit.block.BlockFace.NORTH);
        return new MaterialData(type, data);
    }

    public Material getItemType() { return type; }
    public byte getData() { return data; }
    public void setData(byte data) { this.data = data; }
}
