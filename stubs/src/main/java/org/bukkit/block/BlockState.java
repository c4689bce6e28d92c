package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/**
 * Stand-in for Bukkit's BlockState: a snapshot of a block's type and data, written back by update(). The stand-in
 * world keeps no facing, so a chest, ender chest or trap door faces north.
 */
public class BlockState {
    private final Block block;
    private final Material type;
    private final MaterialData data;

    public BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.data = MaterialData.of(type, block.getData());
    }

    public Block getBlock() { return block; }
    public Material getType() { return type; }

    public MaterialData getData() { return data; }

    /** Writes the type and data back to the block; when the block's type has changed, only if forced. */
    public boolean update(boolean force) {
        if (block.getType() != type) {
            if (!force) return false;
            block.setType(type);
        }
        block.setData(data.getData());
        return true;
    }
}
