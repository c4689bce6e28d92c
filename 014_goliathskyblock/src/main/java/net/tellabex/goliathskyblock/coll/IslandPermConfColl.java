/*
 * Holds the single IslandPermConf entry: on activation, the "instance" entry is fetched, created
 * if absent, and handed to IslandPermConf.set so that the static accessor can reach it.
 */
package net.tellabex.goliathskyblock.coll;

import com.massivecraft.massivecore.store.Coll;
import com.massivecraft.massivecore.store.MStore;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.IslandPermConf;

public class IslandPermConfColl extends Coll<IslandPermConf> {

    // Instance Stuff
    private static IslandPermConfColl i = new IslandPermConfColl();
    public static IslandPermConfColl get() { return i; }

    // Construct it
    private IslandPermConfColl() {
        super("goliathskyblock_islandperms",
                IslandPermConf.class,
                MStore.getDb(),
                GoliathSkyBlock.get());
    }

    @Override
    public void setActive(boolean active) {
        // Activates the parent first, so that the lookup below runs against a live collection.
        super.setActive(active);
        if (active) {
            IslandPermConf.set(this.<IslandPermConf>get("instance",true));
        }
    }
}
