/*
 * Holds Conf entities in the warvoidtp_conf collection; each activation passes the entity with id
 * instance, fetched with a true second argument, to Conf.set.
 */
package org.melrato.warvoidtp.coll;

import com.massivecraft.massivecore.store.Coll;

import org.melrato.warvoidtp.entity.Conf;

public class ConfColl extends Coll<Conf>
{

    private static final ConfColl instance = new ConfColl();

    public static ConfColl get() { return instance; }

    private ConfColl() {
        super("warvoidtp_conf");
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Deactivation only calls the superclass.
        if (!active) return;

        Conf.set(this.get("instance", true));
    }
}
