package com.sk89q.worldedit;

import com.sk89q.worldedit.bukkit.BukkitWorld;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.regions.Region;

/**
 * Stand-in for WorldEdit's EditSession: changes to one world, within a block limit (-1 for none); it knows the box
 * of the blocks it changed.
 */
public class EditSession {
    private final BukkitWorld world;
    private final int maxBlocks;
    private Vector min, max;

    public EditSession(BukkitWorld world, int maxBlocks) {
        this.world = world;
        this.maxBlocks = maxBlocks;
    }

    public void paste(Clipboard clipboard, Vector at) throws MaxChangedBlocksException {
        if (maxBlocks >= 0 && clipboard.getBlocks().size() > maxBlocks) throw new MaxChangedBlocksException(maxBlocks);
        Region changed = clipboard.paste(world.getWorld(), at);
        min = min == null ? changed.getMinimumPoint() : Vector.getMinimum(min, changed.getMinimumPoint());
        max = max == null ? changed.getMaximumPoint() : Vector.getMaximum(max, changed.getMaximumPoint());
    }

    /**
     * Empty in this stub, since paste writes the blocks at once; WorldEdit's flushQueue applies
     * changes the session still holds back.
     */
    public void flushQueue() { }

    public Vector getMinimumPoint() { return min == null ? new Vector(0, 0, 0) : min; }
    public Vector getMaximumPoint() { return max == null ? new Vector(0, 0, 0) : max; }
}
