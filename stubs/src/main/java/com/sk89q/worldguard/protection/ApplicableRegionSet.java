package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.StateFlag;

/**
 * Stand-in for WorldGuard's ApplicableRegionSet: the regions at a place; with none, a flag test gives the flags'
 * defaults (allowed when every flag allows by default).
 */
public class ApplicableRegionSet {
    public boolean testState(RegionAssociable subject, StateFlag... flags) {
        for (StateFlag flag : flags) {
            if (!flag.getDefault()) return false;
        }
        return true;
    }
}
