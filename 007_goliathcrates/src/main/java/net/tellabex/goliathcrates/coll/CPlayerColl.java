/*
 * Singleton store of per-sender CPlayer records, kept under the collection name
 * goliathcrates_players and reached through get().
 */
package net.tellabex.goliathcrates.coll;

import com.massivecraft.massivecore.store.SenderColl;

import net.tellabex.goliathcrates.entity.CPlayer;

public class CPlayerColl extends SenderColl<CPlayer> {

    private static final CPlayerColl instance = new CPlayerColl();

    public static CPlayerColl get() {
        return instance;
    }

    private CPlayerColl() {
        super("goliathcrates_players");
    }

}
