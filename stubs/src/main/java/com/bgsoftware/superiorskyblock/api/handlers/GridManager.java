package com.bgsoftware.superiorskyblock.api.handlers;

import java.util.ArrayList;
import java.util.List;

import com.bgsoftware.superiorskyblock.api.island.Island;

import org.bukkit.Location;

/**
 * Stand-in for SuperiorSkyblock2's GridManager: the islands of the grid.
 */
public class GridManager {
    private final List<Island> islands = new ArrayList<>();

    /** Adds an island to the grid; what the plug-in does when a player makes one. */
    public void createIsland(Island island) { islands.add(island); }

    public List<Island> getIslands() { return new ArrayList<>(islands); }

    public Island getIslandAt(Location location) {
        for (Island island : islands) {
            if (island.isInside(location)) return island;
        }
        return null;
    }
}
