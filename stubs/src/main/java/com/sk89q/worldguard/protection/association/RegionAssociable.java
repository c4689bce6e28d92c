package com.sk89q.worldguard.protection.association;

/**
 * Stand-in for WorldGuard's RegionAssociable: who a flag is tested for.
 */
public interface RegionAssociable {
}
