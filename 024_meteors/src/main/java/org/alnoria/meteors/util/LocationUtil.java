/*
 * Converts block locations to and from the string form kept in Chestlocations and checks a block's
 * horizontal neighbours against the stored chestLocations.
 */
package org.alnoria.meteors.util;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.alnoria.meteors.entity.Chestlocations;

/**
 * Block locations as stable strings ("world,x,y,z"), so that equal blocks give equal strings.
 */
public class LocationUtil {

    public static String serializeLocation(Location location) {
        // Block coordinates floor the position, so (3.7, 64.2, -0.5) in world becomes
        // world,3,64,-1.
        return location.getWorld().getName() + "," + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ();
    }

    public static Location unserializeLocation(String string) {
        String[] parts = string.split(",");
        // Malformed input throws: fewer than four parts an ArrayIndexOutOfBoundsException,
        // non-numbers a NumberFormatException.
        return new Location(Bukkit.getWorld(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
    }

    /**
     * Whether a block next to this one (north, east, south or west, where a chest would join it into a double chest)
     * is a registered meteor chest location.
     */
    public static boolean isBesideMeteorsChestLocation(Block block) {
        // Up and down are not checked; for world,3,64,7 the keys tried have z 6, x 4, z 8 and x 2.
        for (BlockFace face : new BlockFace[] { BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST }) {
            if (Chestlocations.get().chestLocations.contains(serializeLocation(block.getRelative(face).getLocation()))) return true;
        }
        return false;
    }
}
