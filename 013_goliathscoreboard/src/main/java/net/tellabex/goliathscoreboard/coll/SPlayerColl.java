/*
 * Singleton store of per-player SPlayer records, backed by MassiveCore's SenderColl under the
 * collection name goliathscoreboard_players.
 */
package net.tellabex.goliathscoreboard.coll;

import com.massivecraft.massivecore.store.SenderColl;

import net.tellabex.goliathscoreboard.entity.SPlayer;

public class SPlayerColl extends SenderColl<SPlayer>
{
    private static final SPlayerColl instance = new SPlayerColl();
    public static SPlayerColl get()
    {
        return instance;
    }

    private SPlayerColl()
    {
        super("goliathscoreboard_players");
    }
}
