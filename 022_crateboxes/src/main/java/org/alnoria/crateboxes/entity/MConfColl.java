/*
 * Stores the crate plugin's MConf in a MassiveCore collection with one shared instance. Each
 * activation loads the document with id "instance", creating it if absent, and assigns it to
 * MConf.instance.
 */
package org.alnoria.crateboxes.entity;

import com.massivecraft.massivecore.store.Coll;

public class MConfColl extends Coll<MConf> {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static MConfColl instance = new MConfColl();

    public static MConfColl get()
    {
        return instance;
    }

    // -------------------------------------------- //
    // COLLECTION SURFACE & LOAD
    // -------------------------------------------- //

    @Override
    public void setActive(boolean active)
    {
        super.setActive(active);
        // Deactivation returns early and leaves MConf.instance as it was.
        if (!active) return;

        // Fetch the instance entity, creating it if it does not exist yet.
        MConf.instance = this.get("instance", true);
    }

}
