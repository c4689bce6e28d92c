package com.wasteofplastic.askyblock;

import java.util.UUID;

import org.bukkit.Location;

/**
 * Stand-in for ASkyBlock's Island: an owner's island, a square of protectionSize blocks around its centre in the
 * centre's world.
 */
public class Island {
    private final Location center;
    private final int protectionSize;
    private UUID owner;

    public Island(Location center, UUID owner, int protectionSize) {
        this.center = center;
        this.owner = owner;
        this.protectionSize = protectionSize;
    }

    public UUID getOwner() { return owner; }

    /** Whether the location lies on this island (same world, within half the protection size of the centre). */
    public boolean onIsland(Location location) {
        if (location == null || location.getWorld() == null || !location.getWorld().equals(center.getWorld())) return false;
        int half = protectionSize / 2;
        return Math.abs(location.getBlockX() - center.getBlockX()) <= half && Math.abs(location.getBlockZ() - center.getBlockZ()) <= half;
    }
}
