/*
 * Stored collection named goliathvoteparty_conf holding the plugin configuration; on activation it
 * fetches the entity with id "instance", creating it when absent, and installs it as the Conf
 * singleton.
 */
package net.tellabex.goliathvoteparty.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathvoteparty.entity.Conf;

public class ConfColl extends Coll<Conf> {
    // -------------------------------------------- //
    // Instance & Constructor
    // -------------------------------------------- //

    private static final ConfColl i = new ConfColl();
    public static ConfColl get() { return i; }
    private ConfColl() {
        super("goliathvoteparty_conf");
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Deactivation leaves the Conf singleton as it was.
        if (!active) return;
        Conf.set(get("instance", true));
    }
}
