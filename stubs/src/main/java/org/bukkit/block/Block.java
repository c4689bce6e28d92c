package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Stand-in for Bukkit's Block: a view of one position of a stand-in world, whose type the world keeps.
 */
public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static String key(int x, int y, int z) { return x + "," + y + "," + z; }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Chunk getChunk() { return world.getChunkAt(this); }

    public Material getType() { return world.blocks().getOrDefault(key(x, y, z), Material.AIR); }

    public void setType(Material type) {
        if (type == null || type == Material.AIR) world.blocks().remove(key(x, y, z));
        else world.blocks().put(key(x, y, z), type);
    }

    public void setType(Material type, boolean applyPhysics) { setType(type); }

    public BlockState getState() { return new BlockState(this); }
    /** The old data value; the stand-in world keeps types only, so every block has data 0. */
    public byte getData() { return 0; }

    public boolean isEmpty() { return getType() == Material.AIR; }

    public boolean isLiquid() {
        Material t = getType();
        return t == Material.WATER || t == Material.LAVA || t == Material.STATIONARY_WATER || t == Material.STATIONARY_LAVA;
    }

    public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }

    public Block getRelative(BlockFace face) { return getRelative(face.getModX(), face.getModY(), face.getModZ()); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Block && ((Block) o).world == world && ((Block) o).x == x && ((Block) o).y == y && ((Block) o).z == z;
    }

    @Override
    public int hashCode() { return key(x, y, z).hashCode() ^ world.getName().hashCode(); }

    @Override
    public String toString() { return "Block{" + world.getName() + "," + key(x, y, z) + "," + getType() + "}"; }
}
