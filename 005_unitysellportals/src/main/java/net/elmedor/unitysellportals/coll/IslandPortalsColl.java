/*
 * Singleton store of IslandPortals records, one per island, kept under the collection name
 * unitysellportals_islands and keyed by the island id.
 */
package net.elmedor.unitysellportals.coll;

import com.massivecraft.massivecore.store.Coll;

import net.elmedor.unitysellportals.entity.IslandPortals;
import net.tellabex.goliathskyblock.entity.Island;

public class IslandPortalsColl extends Coll<IslandPortals> {

    // -------------------------------------------- //
    // INSTANCE
    // -------------------------------------------- //

    private static final IslandPortalsColl instance = new IslandPortalsColl();

    public static IslandPortalsColl get() {
        return instance;
    }

    // -------------------------------------------- //
    // CONSTRUCTOR
    // -------------------------------------------- //

    private IslandPortalsColl() {
        super("unitysellportals_islands");
    }

    public IslandPortals getByIsland(Island island, boolean create) {
        // A none island always yields null, whatever create says; otherwise create decides whether
        // a missing record is made or null is returned.
        if(island.isNone()) return null;

        return get(island.getId(), create);
    }
}
