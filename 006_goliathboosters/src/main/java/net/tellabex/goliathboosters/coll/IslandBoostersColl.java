package net.tellabex.goliathboosters.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathboosters.entity.IslandBoosters;
import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.Location;

public class IslandBoostersColl extends Coll<IslandBoosters> {
    private static final IslandBoostersColl instance = new IslandBoostersColl();
    public static IslandBoostersColl get() {return instance;}
    private IslandBoostersColl() {super("goliathboosters_islands");}

    /**
     * Entries are keyed by island id, so both an Island and a Location inside the island world
     * resolve to that id.
     */
    @Override
    public String fixId(Object oid) {
        // If we have an Island, then use its id
        if (oid instanceof Island) return ((Island) oid).getId();

        // If we have a location in the island world, find the island at it
        if (oid instanceof Location) {
            Location location = (Location) oid;
            // In the island world, a spot with no island or a "none" island yields null, so no
            // entry is used. Locations in other worlds fall through to the default.
            if (location.getWorld().equals(GoliathSkyBlock.getIslandWorld())) {
                Island island = GridEngine.get().getIslandAt(location);
                if (island != null && !island.isNone()) return island.getId();
                return null;
            }
        }

        // Default
        return super.fixId(oid);
    }
}
