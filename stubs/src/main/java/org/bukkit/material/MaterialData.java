package org.bukkit.material;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's MaterialData: a material with its data value; equal by both.
 */
public class MaterialData implements Cloneable {
    private final Material type;
    private byte data;

    public MaterialData(Material type) { this(type, (byte) 0); }

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    /**
     * The data of a block of that type: a crop's is Crops, a nether wart's NetherWarts, a trap door's a TrapDoor, a chest's a DirectionalContainer
     * (the stand-in world keeps no facing, so they face north).
     */
    public static MaterialData of(Material type, byte data) {
        if (type == Material.TRAP_DOOR || type == Material.IRON_TRAPDOOR) return new TrapDoor(type, data);
        if (type == Material.CHEST || type == Material.ENDER_CHEST) return new DirectionalContainer(type, org.bukkit.block.BlockFace.NORTH);
        if (type == Material.CROPS || type == Material.CARROT || type == Material.POTATO) return new Crops(type, data);
        if (type == Material.NETHER_WARTS) return new NetherWarts(data);
        return new MaterialData(type, data);
    }

    public Material getItemType() { return type; }
    public byte getData() { return data; }
    public void setData(byte data) { this.data = data; }
    public ItemStack toItemStack(int amount) { return new ItemStack(type, amount, data); }

    @Override
    public boolean equals(Object o) {
        return o instanceof MaterialData && ((MaterialData) o).type == type && ((MaterialData) o).data == data;
    }

    @Override
    public int hashCode() { return Objects.hash(type, data); }

    @Override
    public String toString() { return type + "(" + data + ")"; }

    /**
     * Always a plain MaterialData here, so a Crops, TrapDoor or other subclass loses its type and
     * methods when cloned; Bukkit's clone keeps the subclass.
     */
    @Override
    public MaterialData clone() { return new MaterialData(type, data); }
}
