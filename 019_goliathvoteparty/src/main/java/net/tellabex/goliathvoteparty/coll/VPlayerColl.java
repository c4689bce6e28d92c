/*
 * Sender-keyed collection named goliathvoteparty_players of per-player vote records; TypeVPlayer
 * derives its command argument type from it, and the reset and top commands iterate over all of
 * it.
 */
package net.tellabex.goliathvoteparty.coll;

import com.massivecraft.massivecore.store.SenderColl;

import net.tellabex.goliathvoteparty.entity.VPlayer;

public class VPlayerColl extends SenderColl<VPlayer> {
    // -------------------------------------------- //
    // Instance & Constructor
    // -------------------------------------------- //

    private static final VPlayerColl i = new VPlayerColl();
    public static VPlayerColl get() { return i; }
    private VPlayerColl() {
        super("goliathvoteparty_players");
    }
}
