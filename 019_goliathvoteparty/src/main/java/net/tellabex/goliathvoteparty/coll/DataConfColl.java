/*
 * Stored collection named goliathvoteparty_data for shared plugin data; on activation it fetches
 * or creates the entity with id "instance" and installs it as the DataConf singleton, which
 * VoteResetCmd clears through resetVotes.
 */
package net.tellabex.goliathvoteparty.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathvoteparty.entity.DataConf;

public class DataConfColl extends Coll<DataConf> {
    // -------------------------------------------- //
    // Instance & Constructor
    // -------------------------------------------- //

    private static final DataConfColl i = new DataConfColl();
    public static DataConfColl get() { return i; }
    private DataConfColl() {
        super("goliathvoteparty_data");
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (!active) return;
        DataConf.set(get("instance", true));
    }
}
