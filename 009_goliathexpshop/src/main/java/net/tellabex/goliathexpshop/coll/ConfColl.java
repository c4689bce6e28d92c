/*
 * Collection for the single config entity; on activation it fetches the entity with id "instance"
 * and publishes it via Conf.set, which is what makes Conf.get() non-null.
 */
package net.tellabex.goliathexpshop.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathexpshop.entity.Conf;

public class ConfColl extends Coll<Conf> {
    private static final ConfColl instance = new ConfColl();

    public static ConfColl get() {
        return instance;
    }

    private ConfColl() {
        super("goliathexpshop_conf");
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);

        if (!active) {
            return;
        }

        Conf.set(get("instance", true));
    }
}
