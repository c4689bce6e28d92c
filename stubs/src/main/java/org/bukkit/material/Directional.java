package org.bukkit.material;

import org.bukkit.block.BlockFace;

/**
 * Stand-in for Bukkit's Directional: material data that faces a way.
 */
public interface Directional {

    /**
     * Bukkit's Directional also declares setFacingDirection; this stub has only the getter.
     */
    BlockFace getFacing();
}
