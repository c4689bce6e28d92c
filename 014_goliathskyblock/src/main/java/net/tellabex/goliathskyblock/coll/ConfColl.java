/*
 * Stored collection of SkyBlock settings. Every time it becomes active, it fetches the "instance"
 * entry with the create flag set and hands it to Conf.set.
 */
package net.tellabex.goliathskyblock.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathskyblock.entity.Conf;

public class ConfColl extends Coll<Conf> {
    private static final ConfColl i = new ConfColl();
    public static ConfColl get() { return i; }
    private ConfColl() {
        super("goliathskyblock_conf");
    }

    @Override
    public void setActive(boolean active) {
        // The parent activation runs first, so the store is active before the entry is read.
        super.setActive(active);
        if (active) {
            Conf.set(this.get("instance", true));
        }
    }
}
