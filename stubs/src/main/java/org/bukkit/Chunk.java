package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.generator.ChunkGenerator;

/**
 * Stand-in for Bukkit's Chunk: a 16x16 column of its world.
 */
public class Chunk {
    private final World world;
    private final int x, z;

    Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    /** Fills the chunk from the world's generator, as the server does when a chunk is first made. */
    void generate(ChunkGenerator generator) {
        // The generator is handed a null biome grid here, unlike the server, which always passes
        // one.
        ChunkGenerator.ChunkData data = generator.generateChunkData(world, new Random(((long) x << 32) ^ z), x, z, null);
        if (data == null || data.isEmpty()) return;
        for (int bx = 0; bx < 16; bx++)
            for (int by = 0; by < world.getMaxHeight(); by++)
                for (int bz = 0; bz < 16; bz++) {
                    Material m = data.getType(bx, by, bz);
                    if (m != null && m != Material.AIR) world.blocks.put(Block.key(x * 16 + bx, by, z * 16 + bz), m);
                }
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getZ() { return z; }
    /**
     * Always true here, unlike the server, where a chunk can be unloaded.
     */
    public boolean isLoaded() { return true; }

    public ChunkSnapshot getChunkSnapshot() { return new ChunkSnapshot(this); }

    /** The blocks of this chunk that keep more than their type (chests, signs, spawners), as states. */
    public org.bukkit.block.BlockState[] getTileEntities() {
        List<org.bukkit.block.BlockState> ret = new ArrayList<>();
        for (java.util.Map.Entry<String, Material> entry : world.blocks().entrySet()) {
            Material m = entry.getValue();
            // Only chests, trapped chests, signs and spawners count here, unlike the server, which
            // returns every tile entity in the chunk, furnaces and hoppers among them.
            if (m != Material.CHEST && m != Material.TRAPPED_CHEST && m != Material.SIGN_POST && m != Material.WALL_SIGN && m != Material.MOB_SPAWNER) continue;
            String[] p = entry.getKey().split(",");
            int bx = Integer.parseInt(p[0]), by = Integer.parseInt(p[1]), bz = Integer.parseInt(p[2]);
            if (bx >> 4 == x && bz >> 4 == z) ret.add(world.getBlockAt(bx, by, bz).getState());
        }
        return ret.toArray(new org.bukkit.block.BlockState[0]);
    }

    public Block getBlock(int bx, int by, int bz) { return world.getBlockAt(x * 16 + bx, by, z * 16 + bz); }

    public Entity[] getEntities() {
        List<Entity> list = new ArrayList<>();
        for (Entity e : world.getEntities()) {
            Location l = e.getLocation();
            if (l.getBlockX() >> 4 == x && l.getBlockZ() >> 4 == z) list.add(e);
        }
        return list.toArray(new Entity[0]);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Chunk && ((Chunk) o).world == world && ((Chunk) o).x == x && ((Chunk) o).z == z;
    }

    @Override
    public int hashCode() { return world.getName().hashCode() * 31 * 31 + x * 31 + z; }
}
