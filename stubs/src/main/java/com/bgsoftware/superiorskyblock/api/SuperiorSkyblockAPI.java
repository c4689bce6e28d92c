package com.bgsoftware.superiorskyblock.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.bgsoftware.superiorskyblock.api.handlers.GridManager;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * Stand-in for SuperiorSkyblock2's SuperiorSkyblockAPI: static access to the plug-in, its grid, its islands world
 * and its players (one SuperiorPlayer per UUID).
 */
public class SuperiorSkyblockAPI {
    private static SuperiorSkyblock plugin;
    private static final Map<UUID, SuperiorPlayer> players = new HashMap<>();

    public static void setPluginInstance(SuperiorSkyblock superiorSkyblock) { plugin = superiorSkyblock; }

    public static SuperiorSkyblock getSuperiorSkyblock() { return plugin; }

    public static GridManager getGrid() { return plugin.getGrid(); }

    public static Island getIslandAt(Location location) { return plugin.getGrid().getIslandAt(location); }

    public static SuperiorPlayer getPlayer(UUID uuid) { return players.computeIfAbsent(uuid, SuperiorPlayer::new); }

    /**
     * The world name is fixed in this stub; SuperiorSkyblock2 takes it from its settings.
     */
    public static World getIslandsWorld() { return Bukkit.getWorld("SuperiorWorld"); }
}
