package org.bukkit.craftbukkit.v1_8_R3.block;

import net.minecraft.server.v1_8_R3.TileEntityChest;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;

/**
 * Stand-in for CraftBukkit's CraftChest (1.8, v1_8_R3): the state of a chest block, which the stand-in server gives
 * for every chest, with the server's tile entity behind it.
 */
public class CraftChest extends Chest {
    public CraftChest(Block block) { super(block); }

    /**
     * New on each call; CraftBukkit returns the block's own tile entity.
     */
    public TileEntityChest getTileEntity() { return new TileEntityChest(getBlockInventory()); }
}
