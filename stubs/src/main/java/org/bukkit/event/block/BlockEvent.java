package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's BlockEvent.
 */
public abstract class BlockEvent extends Event {
    protected Block block;

    public BlockEvent(Block theBlock) { this.block = theBlock; }

    public final Block getBlock() { return block; }
}
