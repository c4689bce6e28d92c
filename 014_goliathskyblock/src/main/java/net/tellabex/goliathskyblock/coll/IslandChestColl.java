/*
 * Stores one chest entry for each island, keyed by that island's id, with creative lookups.
 */
package net.tellabex.goliathskyblock.coll;

import com.massivecraft.massivecore.store.Coll;
import com.massivecraft.massivecore.store.MStore;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.IslandChest;

public class IslandChestColl extends Coll<IslandChest> {
    private static IslandChestColl i = new IslandChestColl();
    public static IslandChestColl get() { return i; }

    private IslandChestColl() {
        super("goliathskyblock_islandchest", IslandChest.class, MStore.getDb(), GoliathSkyBlock.get());
        this.setCreative(true);
    }

    /**
     * Maps an island to its own id so that a chest shares its island's key. A string is passed
     * through unchanged, and any other type, including null, gives null.
     */
    public String fixId(Object oid) {
        if (oid instanceof Island)
            return ((Island) oid).getId();
        if (oid instanceof String)
            return ((String)oid);
        return null;
    }
}
