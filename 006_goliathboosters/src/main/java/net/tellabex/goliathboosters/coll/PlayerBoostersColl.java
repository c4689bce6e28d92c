/*
 * Stores each sender's PlayerBoosters under "goliathboosters_players", keyed by sender through
 * SenderColl. The private constructor and the static instance keep it to one collection.
 */
package net.tellabex.goliathboosters.coll;

import com.massivecraft.massivecore.store.SenderColl;

import net.tellabex.goliathboosters.entity.PlayerBoosters;

public class PlayerBoostersColl extends SenderColl<PlayerBoosters> {
    private static final PlayerBoostersColl instance = new PlayerBoostersColl();
    public static PlayerBoostersColl get() {return instance;}
    private PlayerBoostersColl() {super("goliathboosters_players");}
}
