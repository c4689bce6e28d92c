package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

/**
 * Stand-in for Bukkit's DirectionalContainer: the data of a block that faces a way (chests).
 */
public class DirectionalContainer extends MaterialData implements Directional {
    private BlockFace facing;

    /**
     * Bukkit derives the facing from the data value; here the facing is kept apart and the data
     * stays 0.
     */
    public DirectionalContainer(Material type, BlockFace facing) {
        super(type);
        this.facing = facing;
    }

    @Override
    public BlockFace getFacing() { return facing; }
}
