/*
 * Store for the koth MConf under the name koth_mconf, holding a single entity with the id
 * instance.
 */
package org.alnoria.koth.entity;

import com.massivecraft.massivecore.store.Coll;

public class MConfColl extends Coll<MConf> {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static MConfColl i = new MConfColl();

    public static MConfColl get() {
        return i;
    }

    private MConfColl() {
        super("koth_mconf");
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (!active) return;
        // Fetches or creates that entity on activation only, so MConf.get() stays null until this
        // coll has been activated.
        MConf.i = this.get("instance", true);
    }
}
