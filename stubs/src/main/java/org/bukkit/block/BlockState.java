package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.DirectionalContainer;
import org.bukkit.material.MaterialData;

/**
 * Stand-in for Bukkit's BlockState: a snapshot of a block's type. The stand-in world keeps no facing, so a chest,
 * ender chest or trap door faces north.
 */
public class BlockState {
    private final Block block;
    private final Material type;

    public BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
    }

    public Block getBlock() { return block; }
    public Material getType() { return type; }

    public MaterialData getData() {
        if (type == Material.CHEST || type == Material.ENDER_CHEST || type == Material.TRAP_DOOR) return new DirectionalContainer(type, BlockFace.NORTH);
        return new MaterialData(type);
    }
}
