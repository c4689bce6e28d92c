package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;

import com.sk89q.worldguard.protection.managers.RegionManager;

/**
 * Stand-in for WorldGuard's WorldGuardPlugin: the region manager of each world.
 */
public class WorldGuardPlugin {
    private static final WorldGuardPlugin instance = new WorldGuardPlugin();
    public static WorldGuardPlugin inst() { return instance; }

    private final Map<String, RegionManager> managers = new HashMap<>();

    public RegionManager getRegionManager(World world) {
        return managers.computeIfAbsent(world.getName(), name -> new RegionManager());
    }
}
