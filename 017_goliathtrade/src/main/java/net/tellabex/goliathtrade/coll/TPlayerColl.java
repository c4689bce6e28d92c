/*
 * Singleton collection of per-sender TPlayer records under the id "goliathtrade_players"; it adds
 * nothing to SenderColl beyond that name.
 */
package net.tellabex.goliathtrade.coll;

import com.massivecraft.massivecore.store.SenderColl;

import net.tellabex.goliathtrade.entity.TPlayer;

public class TPlayerColl extends SenderColl<TPlayer> {
    private static final TPlayerColl instance = new TPlayerColl();

    public static TPlayerColl get() {
        return instance;
    }

    private TPlayerColl() {
        super("goliathtrade_players");
    }
}
