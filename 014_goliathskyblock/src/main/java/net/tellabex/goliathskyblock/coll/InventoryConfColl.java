/*
 * Holds the single InventoryConf entry: each activation fetches the "instance" entry, creating it
 * if absent, and passes it to InventoryConf.set.
 */
package net.tellabex.goliathskyblock.coll;

import com.massivecraft.massivecore.store.Coll;
import com.massivecraft.massivecore.store.MStore;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.InventoryConf;

public class InventoryConfColl extends Coll<InventoryConf> {

    private static InventoryConfColl i = new InventoryConfColl();
    public static InventoryConfColl get() { return i; }

    private InventoryConfColl() {
        super("goliathskyblock_inventories", InventoryConf.class, MStore.getDb(), GoliathSkyBlock.get());
    }

    @Override
    public void setActive(boolean active) {
        // The parent must activate first, because the get below reads from the active collection.
        super.setActive(active);
        if (active) {
            InventoryConf.set(this.<InventoryConf>get("instance", true));
        }
    }

}
