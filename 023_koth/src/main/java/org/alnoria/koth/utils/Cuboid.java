/*
 * Region test for koth bounds: the constructor sorts two corners into per-axis minimum and maximum
 * block coordinates, and isInRegion checks a location against them.
 */
package org.alnoria.koth.utils;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * The blocks between two corners, both included, in the first corner's world.
 */
public class Cuboid {

    private final World world;
    private final int minX, minY, minZ, maxX, maxY, maxZ;

    public Cuboid(Location corner1, Location corner2) {
        this.world = corner1.getWorld();
        // Min and max make the corner order irrelevant, so (10,70,10) with (0,60,0) gives the same
        // box as the reverse.
        this.minX = Math.min(corner1.getBlockX(), corner2.getBlockX());
        this.minY = Math.min(corner1.getBlockY(), corner2.getBlockY());
        this.minZ = Math.min(corner1.getBlockZ(), corner2.getBlockZ());
        this.maxX = Math.max(corner1.getBlockX(), corner2.getBlockX());
        this.maxY = Math.max(corner1.getBlockY(), corner2.getBlockY());
        this.maxZ = Math.max(corner1.getBlockZ(), corner2.getBlockZ());
    }

    public boolean isInRegion(Location location) {
        // The world is compared by identity and positions by block, so (5.5, 65, 5.5) lies in the
        // box 0..10, 60..70, 0..10, with its edges included.
        return location.getWorld() == this.world
                && location.getBlockX() >= this.minX && location.getBlockX() <= this.maxX
                && location.getBlockY() >= this.minY && location.getBlockY() <= this.maxY
                && location.getBlockZ() >= this.minZ && location.getBlockZ() <= this.maxZ;
    }
}
