/*
 * Holds the single config entity. When the collection is activated, it fetches the entity with id
 * "instance", creating it if absent, and publishes it through Conf.set; deactivation leaves Conf
 * untouched.
 */
package net.tellabex.goliathtrade.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathtrade.entity.Conf;

public class ConfColl extends Coll<Conf> {
    private static final ConfColl instance = new ConfColl();

    public static ConfColl get() {
        return instance;
    }

    private ConfColl() {
        super("goliathtrade_conf");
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
