/*
 * Stores the plugin configuration under "goliathboosters_conf". On activation it fetches the
 * single "instance" entity, creating it if missing, and publishes it with Conf.set so that
 * Conf.get() works afterwards.
 */
package net.tellabex.goliathboosters.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathboosters.entity.Conf;

public class ConfColl extends Coll<Conf> {

    private static final ConfColl instance = new ConfColl();

    public static ConfColl get() {
        return instance;
    }

    private ConfColl() {
        super("goliathboosters_conf");
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (!active) {
            return;
        }

        Conf.set(this.get("instance", true));
    }

}
