package com.bgsoftware.superiorskyblock.api.island;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * Stand-in for SuperiorSkyblock2's Island: an owner's island, a square of size blocks around its centre, with a
 * name, the permissions given to other players and the count of each block placed on it (its worth).
 */
public class Island {
    private final Location center;
    private final int size;
    private SuperiorPlayer owner;
    private String name;
    private final Map<UUID, Set<IslandPermission>> permissions = new HashMap<>();
    private final Map<Material, Integer> blockCounts = new HashMap<>();

    public Island(SuperiorPlayer owner, Location center, int size, String name) {
        this.owner = owner;
        this.center = center;
        this.size = size;
        this.name = name;
    }

    public SuperiorPlayer getOwner() { return owner; }

    public String getName() { return name; }

    public boolean isInside(Location location) {
        if (location == null || location.getWorld() == null || !location.getWorld().equals(center.getWorld())) return false;
        int half = size / 2;
        return Math.abs(location.getBlockX() - center.getBlockX()) <= half && Math.abs(location.getBlockZ() - center.getBlockZ()) <= half;
    }

    /** The owner has every permission; others those they were given. */
    public boolean hasPermission(SuperiorPlayer player, IslandPermission permission) {
        if (player.getUniqueId().equals(owner.getUniqueId())) return true;
        return permissions.getOrDefault(player.getUniqueId(), EnumSet.noneOf(IslandPermission.class)).contains(permission);
    }

    public void setPermission(SuperiorPlayer player, IslandPermission permission, boolean value) {
        Set<IslandPermission> set = permissions.computeIfAbsent(player.getUniqueId(), k -> EnumSet.noneOf(IslandPermission.class));
        if (value) set.add(permission);
        else set.remove(permission);
    }

    public void handleBlockPlace(Block block, int amount) { blockCounts.merge(block.getType(), amount, Integer::sum); }

    public void handleBlockBreak(Block block, int amount) { blockCounts.merge(block.getType(), -amount, Integer::sum); }

    public int getBlockCount(Material material) { return blockCounts.getOrDefault(material, 0); }

    /**
     * Only swaps the owner in this stub, firing no IslandTransferEvent, while SuperiorSkyblock2
     * fires one first and lets it be cancelled.
     */
    public void transferIsland(SuperiorPlayer newOwner) { this.owner = newOwner; }
}
