package com.sk89q.worldguard.protection.managers;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.ApplicableRegionSet;

/**
 * Stand-in for WorldGuard's RegionManager: the regions of a world. The stand-in world has none, so every place gets
 * the global (empty) set, where flags take their defaults.
 */
public class RegionManager {
    public ApplicableRegionSet getApplicableRegions(Location location) {
        return new ApplicableRegionSet();
    }
}
