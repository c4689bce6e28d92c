/*
 * Stored collection of SkyBlock language texts. Every time it becomes active, it fetches the
 * "instance" entry with the create flag set and hands it to LangConf.set.
 */
package net.tellabex.goliathskyblock.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathskyblock.entity.LangConf;

public class LangConfColl extends Coll<LangConf> {
    private static final LangConfColl i = new LangConfColl();
    public static LangConfColl get() { return i; }
    private LangConfColl() {
        super("goliathskyblock_lang");
    }

    @Override
    public void setActive(boolean active) {
        // The parent activation runs first, so the store is active before the entry is read.
        super.setActive(active);
        if (active) {
            LangConf.set(this.get("instance", true));
        }
    }
}
