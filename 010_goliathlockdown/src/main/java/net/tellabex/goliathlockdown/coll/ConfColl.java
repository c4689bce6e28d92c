/*
 * Stores the plugin's configuration under the collection name goliathlockdown_conf. When
 * activated, it fetches or creates the entity with id "instance" and publishes it through
 * Conf.set, so every Conf.get() caller shares that one object.
 */
package net.tellabex.goliathlockdown.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathlockdown.entity.Conf;

public class ConfColl extends Coll<Conf> {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //
    private static final ConfColl instance = new ConfColl();
    public static ConfColl get() { return instance; }

    private ConfColl() {
        super("goliathlockdown_conf");
    }

    // -------------------------------------------- //
    // ACTIVATE
    // -------------------------------------------- //
    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // On deactivation Conf.get() keeps returning the last instance, because only activation
        // replaces it.
        if (!active) return;
        Conf.set(this.get("instance", true));
    }

}
