/*
 * Keeps the voucher plugin's settings in a MassiveCore collection named goliathvouchers_conf, with
 * one shared instance. Each time the collection becomes active, its single document is loaded or
 * created and handed to Conf.
 */
package net.tellabex.goliathvouchers.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathvouchers.entity.Conf;

public class ConfColl extends Coll<Conf> {

    private static final ConfColl instance = new ConfColl();
    public static ConfColl get() { return instance; }

    /**
     * The constructor is private, so the static instance is the only collection of this type.
     */
    private ConfColl() {
        super("goliathvouchers_conf");
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Deactivation returns here, so Conf.set is only called on activation.
        if (!active) return;

        // Loads the single "instance" document, creating it when absent, and publishes it for
        // Conf.get() callers.
        Conf.set(ConfColl.get().get("instance", true));
    }
}
