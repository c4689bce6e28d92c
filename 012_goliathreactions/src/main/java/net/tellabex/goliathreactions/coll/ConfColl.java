/*
 * Storage collection for Conf. When activated, it loads the entity with id "instance" and
 * publishes it as the global Conf.
 */
package net.tellabex.goliathreactions.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathreactions.entity.Conf;

public class ConfColl extends Coll<Conf> {
    private static final ConfColl instance = new ConfColl();

    public static ConfColl get() {
        return instance;
    }

    private ConfColl() {
        super("goliathreactions_conf");
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (!active) return;

        // Until this runs, Conf.get() returns null, so deactivation leaves the last published Conf
        // in place.
        Conf.set(this.get("instance", true));
    }
}
