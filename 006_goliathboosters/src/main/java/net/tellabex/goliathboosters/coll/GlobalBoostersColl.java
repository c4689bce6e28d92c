/*
 * Keeps the server-wide boosters in one entity stored under "goliathboosters_global". Each time
 * the collection is activated, the "instance" entity is fetched, created if missing, and handed to
 * GlobalBoosters.set.
 */
package net.tellabex.goliathboosters.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathboosters.entity.GlobalBoosters;

public class GlobalBoostersColl extends Coll<GlobalBoosters> {
    private static final GlobalBoostersColl instance = new GlobalBoostersColl();
    public static GlobalBoostersColl get() { return instance; }
    private GlobalBoostersColl() { super("goliathboosters_global"); }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (!active) return;

        GlobalBoosters.set(this.get("instance", true));
    }
}
