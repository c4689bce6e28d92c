/*
 * Tracks the chunks that cover one island's protected area and answers location and content
 * queries about that island. refresh() takes the world and a set of chunk coordinates from the
 * island's center, minimum protected corner and protection range. The entity and tile-entity
 * searches and counts all go through getIslandChunks, which turns a copy of that set into Chunk
 * objects. The bounds checks compare block coordinates with edges worked out from the island's
 * minimum corner, center, and island distance or protection range. The chunk methods need refresh
 * to have run with a non-null center, because world stays null until then.
 */
package net.tellabex.goliathskyblock.handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.util.Pair;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class IslandWorldHandler {

    /**
     * Holds chunk coordinates (block coordinates shifted right by 4), not Chunk objects, and is
     * rebuilt by each refresh.
     */
    private Set<Pair<Integer, Integer>> islandChunks = new HashSet<>();
    private World world;
    private final Island island;

    public IslandWorldHandler(Island island) {
        this.island = island;
        this.refresh();
    }

    /**
     * When the center is null, this returns early and leaves the previous chunk set and world as
     * they were.
     */
    public void refresh() {
        if (this.island.getCenter() == null)
            return;

        this.islandChunks.clear();
        this.world = this.island.getCenter().getWorld();
        // Steps one chunk (16 blocks) at a time, and the extra 16 in the bound takes in the chunk
        // of the far edge: with a minimum of 0 and a range of 100, x takes the values 0, 16, …
        // 112, which gives chunks 0 to 7.
        for (int x = this.island.getMinProtectedX(); x < this.island.getMinProtectedX() + this.island.getProtectionRange() + 16; x += 16) {
            for (int z = this.island.getMinProtectedZ(); z < this.island.getMinProtectedZ() + this.island.getProtectionRange() + 16; z += 16) {
                // An arithmetic shift floors negative coordinates, so block -1 maps to chunk -1,
                // not chunk 0.
                Pair<Integer, Integer> pair = new Pair<>(x >> 4, z >> 4);
                this.islandChunks.add(pair);
            }
        }
    }

    public World getWorld() {
        return this.world;
    }

    /**
     * Each axis is tested on its own, so a location counts when it is within borderDisplayRadius
     * blocks of any one edge's coordinate, wherever it lies along the other axis.
     */
    public boolean isLocationNearBorder(Location location){
        int xmin = island.getMinProtectedX();
        int zmin = island.getMinProtectedZ();
        int xmax = island.getMaxProtectedX();
        int zmax = island.getMaxProtectedZ();
        int x = location.getBlockX();
        int z = location.getBlockZ();
        int max = Conf.get().borderDisplayRadius;
        return (Math.abs(xmin - x) <= max || Math.abs(zmin - z) <= max || Math.abs(xmax - x) <= max || Math.abs(zmax - z) <= max);
    }

    public boolean inIslandSpace(Location location) {
        // A location in another world is rejected before its coordinates are looked at.
        if (!location.getWorld().equals(this.getWorld()))
            return false;

        double x = location.getX();
        double z = location.getZ();
        // The (int) cast truncates toward zero, so x = -0.5 becomes 0, while getBlockX would give
        // -1.
        return this.inIslandSpace((int) x, (int) z);
    }

    public boolean inIslandSpace(int x, int z) {
        // The lower bound is inclusive at getMinX and the upper bound is exclusive at the center
        // plus half the island distance: with center 0 and distance 100, x must be below 50.
        boolean withinX = x >= island.getMinX() && x < island.getCenter().getBlockX() + this.island.getIslandDistance() / 2;
        boolean withinZ = z >= island.getMinZ() && z < island.getCenter().getBlockZ() + this.island.getIslandDistance() / 2;
        return withinX && withinZ;
    }


    public boolean inProtectedIslandSpace(Location location) {
        if (!location.getWorld().equals(this.getWorld()))
            return false;

        double x = location.getX();
        double z = location.getZ();
        return this.inProtectedIslandSpace((int) x, (int) z);
    }

    public boolean inProtectedIslandSpace(int x, int z) {
        // Widens the protected square by one block on each side: with center 0 and range 100, x
        // runs from min-1 up to 50 inclusive.
        boolean withinX = x >= island.getMinProtectedX() - 1 && x < island.getCenter().getBlockX() + this.island.getProtectionRange() / 2 + 1;
        boolean withinZ = z >= island.getMinProtectedZ() - 1 && z < island.getCenter().getBlockZ() + this.island.getProtectionRange() / 2 + 1;
        return withinX && withinZ;
    }

    /**
     * Scans whole chunks, so entities in chunk areas outside the protected edges are also tested
     * against the predicate.
     */
    public List<Entity> getEntitiesOnIsland(Predicate<Entity> predicate) {
        List<Entity> entities = new ArrayList<>();
        Set<Chunk> chunks = this.getIslandChunks();
        chunks.forEach(chunk -> Arrays.stream(chunk.getEntities()).filter(predicate).forEach(entities::add));
        return entities;
    }

    /**
     * Only tile entities are scanned, so blocks that have no tile state are never returned.
     */
    public List<BlockState> getBlocksOnIsland(Predicate<BlockState> predicate) {
        List<BlockState> blockStates = new ArrayList<>();
        Set<Chunk> chunks = this.getIslandChunks();
        chunks.forEach(chunk -> Arrays.stream(chunk.getTileEntities()).filter(predicate).forEach(blockStates::add));
        return blockStates;
    }

    public List<BlockState> getBlocksOnIsland(Material material) {
        return this.getBlocksOnIsland(material, (byte) 0);
    }

    public List<BlockState> getBlocksOnIsland(Material material, byte damageValue) {
        // Matches both the material and the legacy data byte, so variants with a different data
        // value are excluded.
        return this.getBlocksOnIsland(blockState -> blockState.getType() == material && blockState.getData().getData() == damageValue);
    }

    public int getCountOfBlocks(Material material) {
        return this.getCountOfBlocks(material, (byte) 0);
    }

    public int getCountOfBlocks(Material material, byte damageValue) {
        return this.getBlocksOnIsland(material, damageValue).size();
    }

    public int getCountOfEntities(EntityType entityType) {
        return this.getEntitiesOnIsland(entity -> entity.getType() == entityType).size();
    }

    public Set<Chunk> getIslandChunks() {
        return this.getIslandChunks(Integer.MAX_VALUE);
    }

    /**
     * Collects at most limit chunks. Unloaded chunks are loaded, fetched and unloaded again, and
     * chunks that are already loaded stay loaded.
     */
    public Set<Chunk> getIslandChunks(int limit) {
        Set<Pair<Integer, Integer>> pairs = this.getIslandChunkPairs();
        Iterator<Pair<Integer, Integer>> i = pairs.iterator();
        Set<Chunk> chunks = new HashSet<>();

        if (!i.hasNext())
            return chunks;

        while (i.hasNext() && chunks.size() < limit) {
            Pair<Integer, Integer> pair = i.next();
            int x = pair.x;
            int z = pair.z;
            if (!this.world.isChunkLoaded(x, z)) {
                this.world.loadChunk(x, z);
                chunks.add(this.world.getChunkAt(x, z));
                this.world.unloadChunk(x, z);
            } else {
                chunks.add(this.world.getChunkAt(x, z));
            }
            // Removes from the copy returned by getIslandChunkPairs, so islandChunks itself is
            // unchanged.
            i.remove();
        }

        return chunks;
    }

    public Set<Pair<Integer, Integer>> getIslandChunkPairs() {
        // Returns a copy, so callers can modify the result without touching the stored set.
        return new HashSet<>(this.islandChunks);

    }
}
