/*
 * Block is a class in this stub, where Bukkit's Block is an interface.
 */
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

    public Material getType() { return world.blocks().getOrDefault(key(x, y, z), Material.AIR); }

    public void setType(Material type) {
        if (type == null || type == Material.AIR) world.blocks().remove(key(x, y, z));
        else world.blocks().put(key(x, y, z), type);
        world.blockData.remove(key(x, y, z));
        world.tileStates.remove(key(x, y, z));
    }

    public int getTypeId() { return getType().getId(); }

    /** The block's data value (colour, growth, facing...). */
    public byte getData() { return world.blockData.getOrDefault(key(x, y, z), (byte) 0); }

    public void setData(byte data) {
        if (data == 0) world.blockData.remove(key(x, y, z));
        else world.blockData.put(key(x, y, z), data);
    }

    /** A snapshot of the block: a Chest, Sign or CreatureSpawner for those blocks. */
    public BlockState getState() {
        // Furnaces, dispensers and other tile blocks get a plain BlockState here, not the state
        // types Bukkit gives them.
        switch (getType()) {
            case CHEST: case TRAPPED_CHEST: return new org.bukkit.craftbukkit.v1_8_R3.block.CraftChest(this);
            case SIGN_POST: case WALL_SIGN: return new Sign(this);
            case MOB_SPAWNER: return new CreatureSpawner(this);
            default: return new BlockState(this);
        }
    }

    /** What the block keeps beside its type (a chest's inventory, a sign's lines), made on first use. */
    @SuppressWarnings("unchecked")
    <T> T tileState(java.util.function.Supplier<T> create) {
        return (T) world.tileStates.computeIfAbsent(key(x, y, z), k -> create.get());
    }

    /**
     * applyPhysics is ignored, so no neighbour updates run, where Bukkit applies physics when it
     * is true.
     */
    public void setType(Material type, boolean applyPhysics) { setType(type); }

    public boolean isEmpty() { return getType() == Material.AIR; }

    public boolean isLiquid() {
        Material t = getType();
        return t == Material.WATER || t == Material.LAVA || t == Material.STATIONARY_WATER || t == Material.STATIONARY_LAVA;
    }

    public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }

    public Block getRelative(BlockFace face, int distance) { return getRelative(face.getModX() * distance, face.getModY() * distance, face.getModZ() * distance); }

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
