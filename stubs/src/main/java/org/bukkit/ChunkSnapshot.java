package org.bukkit;

import org.bukkit.block.Block;

/**
 * Stand-in for Bukkit's ChunkSnapshot: a copy of a chunk's block types and data, readable off the main thread.
 */
public class ChunkSnapshot {
    private final String worldName;
    private final int x, z;
    private final int[][][] types;
    private final byte[][][] data;

    ChunkSnapshot(Chunk chunk) {
        World world = chunk.getWorld();
        this.worldName = world.getName();
        this.x = chunk.getX();
        this.z = chunk.getZ();
        this.types = new int[16][world.getMaxHeight()][16];
        this.data = new byte[16][world.getMaxHeight()][16];
        for (int[][] column : this.types) for (int[] row : column) java.util.Arrays.fill(row, Material.AIR.getId());
        for (java.util.Map.Entry<String, Material> entry : world.blocks().entrySet()) {
            String[] p = entry.getKey().split(",");
            int bx = Integer.parseInt(p[0]), by = Integer.parseInt(p[1]), bz = Integer.parseInt(p[2]);
            if (bx >> 4 != x || bz >> 4 != z || by < 0 || by >= world.getMaxHeight()) continue;
            types[bx & 15][by][bz & 15] = entry.getValue().getId();
            data[bx & 15][by][bz & 15] = world.blockData.getOrDefault(Block.key(bx, by, bz), (byte) 0);
        }
    }

    public String getWorldName() { return worldName; }
    public int getX() { return x; }
    public int getZ() { return z; }
    public int getBlockTypeId(int bx, int by, int bz) { return types[bx][by][bz]; }
    public int getBlockData(int bx, int by, int bz) { return data[bx][by][bz]; }
}
