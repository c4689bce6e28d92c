package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

/**
 * Stand-in for Bukkit's BlockIterator: the blocks along an entity's line of sight, nearest first.
 */
public class BlockIterator implements Iterator<Block> {
    private final Iterator<Block> blocks;

    public BlockIterator(LivingEntity entity, int maxDistance) {
        // Sampling every tenth of a block from a fixed 1.62 eye height can skip corner-clipped
        // blocks, unlike Bukkit's exact block-by-block walk from the eye.
        Location eye = entity.getLocation().add(0, 1.62, 0);
        Vector step = eye.getDirection().multiply(0.1);
        List<Block> line = new ArrayList<>();
        Location at = eye.clone();
        for (int i = 0; i <= maxDistance * 10; i++) {
            Block block = at.getBlock();
            if (line.isEmpty() || !line.get(line.size() - 1).equals(block)) line.add(block);
            at.add(step);
        }
        this.blocks = line.iterator();
    }

    @Override
    public boolean hasNext() { return blocks.hasNext(); }

    @Override
    public Block next() { return blocks.next(); }
}
