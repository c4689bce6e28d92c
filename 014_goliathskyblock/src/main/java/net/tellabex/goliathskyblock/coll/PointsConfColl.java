/*
 * Holds the single PointsConf entry and is built from a name only. On activation, the "instance"
 * entry is loaded or created and passed to PointsConf.set.
 */
package net.tellabex.goliathskyblock.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathskyblock.entity.PointsConf;

public class PointsConfColl extends Coll<PointsConf> {
    private static final PointsConfColl i = new PointsConfColl();
    public static PointsConfColl get() { return i; }
    private PointsConfColl() {
        super("goliathskyblock_points");
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (active) {
            PointsConf.set(this.<PointsConf>get("instance",true));
        }
    }
}
