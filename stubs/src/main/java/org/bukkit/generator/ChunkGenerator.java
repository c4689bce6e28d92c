package org.bukkit.generator;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;

/**
 * Stand-in for Bukkit's ChunkGenerator: the server asks it for each new chunk's blocks.
 */
public abstract class ChunkGenerator {

    public interface BiomeGrid { }

    /** The blocks of one chunk, as a generator fills them. */
    public static class ChunkData {
        private final Map<Integer, Material> types = new HashMap<>();
        private final int maxHeight;

        public ChunkData(int maxHeight) { this.maxHeight = maxHeight; }

        /**
         * No method here sets a block, so every block reads as AIR, unlike Bukkit's ChunkData,
         * which has setBlock.
         */
        public Material getType(int x, int y, int z) { return types.getOrDefault((y << 8) | (x << 4) | z, Material.AIR); }

        /** Whether the generator set no block (an empty chunk). */
        public boolean isEmpty() { return types.isEmpty(); }
    }

    public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
        return null;
    }

    protected final ChunkData createChunkData(World world) { return new ChunkData(world.getMaxHeight()); }

}
