package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/**
 * Stand-in for Bukkit's BlockState: a copy of a block's type and data, written back by update(). The stand-in
 * world keeps no facing, so a chest, ender chest or trap door faces north.
 */
public class BlockState {
    protected final Block block;
    private Material type;
    private MaterialData data;

    public BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.data = MaterialData.of(type, block.getData());
    }

    public Block getBlock() { return block; }
    public Location getLocation() { return block.getLocation(); }
    public int getY() { return block.getY(); }
    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public MaterialData getData() { return data; }
    public void setData(MaterialData data) { this.type = data.getItemType(); this.data = data; }

    public boolean update() { return update(false); }
    public boolean update(boolean force) { return update(force, true); }

    /**
     * applyPhysics is ignored here, where Bukkit runs block physics when it is true.
     */
    public boolean update(boolean force, boolean applyPhysics) {
        if (block.getType() != type) {
            if (!force) return false;
            block.setType(type);
        }
        block.setData(data.getData());
        return true;
    }
}
