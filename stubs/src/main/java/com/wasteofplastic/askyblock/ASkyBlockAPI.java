package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Stand-in for ASkyBlock's ASkyBlockAPI: the islands by owner, each owner's team members, each player's coop islands
 * (by island location) and island names (the owner's name).
 */
public class ASkyBlockAPI {
    private static final ASkyBlockAPI instance = new ASkyBlockAPI();
    public static ASkyBlockAPI getInstance() { return instance; }

    private final Map<UUID, Island> islands = new LinkedHashMap<>();
    private final Map<UUID, List<UUID>> teams = new HashMap<>();
    private final Map<UUID, Set<Location>> coops = new HashMap<>();

    /** Adds (or replaces) the owner's island; what ASkyBlock does when a player makes an island. */
    public Island newIsland(Location center, UUID owner, int protectionSize) {
        Island island = new Island(center, owner, protectionSize);
        islands.put(owner, island);
        return island;
    }

    public Map<UUID, Island> getOwnedIslands() { return new HashMap<>(islands); }

    public Island getIslandAt(Location location) {
        for (Island island : islands.values()) {
            if (island.onIsland(location)) return island;
        }
        return null;
    }

    /** The team of the island owner: a live list, members are added to it. */
    public List<UUID> getTeamMembers(UUID owner) { return teams.computeIfAbsent(owner, k -> new ArrayList<>()); }

    /** The locations of the islands the player is coop on: a live set, coop islands are added to it. */
    public Set<Location> getCoopIslands(Player player) { return coops.computeIfAbsent(player.getUniqueId(), k -> new HashSet<>()); }

    public World getIslandWorld() { return Bukkit.getWorld("ASkyBlock"); }

    public World getNetherWorld() { return Bukkit.getWorld("ASkyBlock_nether"); }

    public String getIslandName(UUID owner) {
        return Bukkit.getOfflinePlayer(owner).getName();
    }
}
