/*
 * Store for the meteors MConf, which is separate from the koth MConf of the same name; activation
 * publishes its single instance entity to MConf.i, and deactivation keeps the old reference.
 */
package org.alnoria.meteors.entity;

import com.massivecraft.massivecore.store.Coll;

public class MConfColl extends Coll<MConf> {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static MConfColl i = new MConfColl();

    public static MConfColl get() { return i; }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (!active) return;

        // Fetch the instance entity, creating it if it does not exist yet.
        MConf.i = this.get("instance", true);
    }
}
