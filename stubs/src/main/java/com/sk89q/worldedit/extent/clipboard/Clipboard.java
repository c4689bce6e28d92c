package com.sk89q.worldedit.extent.clipboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.regions.Region;

/**
 * Stand-in for WorldEdit's Clipboard: blocks (material and data) at positions relative to the origin (0, 0, 0).
 */
public class Clipboard {
    /** One block of the clipboard. */
    public static class BaseBlock {
        public final Material type;
        public final byte data;

        public BaseBlock(Material type, byte data) {
            this.type = type;
            this.data = data;
        }
    }

    private final Map<Vector, BaseBlock> blocks = new LinkedHashMap<>();
    private Vector min, max;

    public void setBlock(Vector position, BaseBlock block) {
        blocks.put(position, block);
        min = min == null ? position : Vector.getMinimum(min, position);
        max = max == null ? position : Vector.getMaximum(max, position);
    }

    public Map<Vector, BaseBlock> getBlocks() { return blocks; }
    /**
     * Always (0, 0, 0) in this stub; WorldEdit's clipboards keep the origin they were copied or
     * loaded with.
     */
    public Vector getOrigin() { return new Vector(0, 0, 0); }
    public Region getRegion() { return new Region(min == null ? getOrigin() : min, max == null ? getOrigin() : max); }

    /** Sets the blocks into the world with the origin at that point; answers the box of what was set. */
    public Region paste(World world, Vector at) {
        Vector lo = null, hi = null;
        for (Map.Entry<Vector, BaseBlock> entry : blocks.entrySet()) {
            Vector p = entry.getKey().add(at);
            Block block = world.getBlockAt(p.getBlockX(), p.getBlockY(), p.getBlockZ());
            block.setType(entry.getValue().type);
            block.setData(entry.getValue().data);
            lo = lo == null ? p : Vector.getMinimum(lo, p);
            hi = hi == null ? p : Vector.getMaximum(hi, p);
        }
        return lo == null ? new Region(at, at) : new Region(lo, hi);
    }
}
