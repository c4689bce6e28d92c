/*
 * Holds the single UpgradeConf entry: whenever the collection turns active, the "instance" entry
 * is fetched or created and passed to UpgradeConf.set.
 */
package net.tellabex.goliathskyblock.coll;

import com.massivecraft.massivecore.store.Coll;
import com.massivecraft.massivecore.store.MStore;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.UpgradeConf;

public class UpgradeConfColl extends Coll<UpgradeConf> {
    private static UpgradeConfColl i = new UpgradeConfColl();
    public static UpgradeConfColl get() { return i; }

    private UpgradeConfColl() {
        super("goliathskyblock_upgrades", UpgradeConf.class, MStore.getDb(), GoliathSkyBlock.get());
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (active) {
            // The second argument creates the entry when it is not stored yet.
            UpgradeConf.set(this.<UpgradeConf>get("instance", true));
        }
    }

}
