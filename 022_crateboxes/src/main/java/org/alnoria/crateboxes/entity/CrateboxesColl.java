package org.alnoria.crateboxes.entity;

import com.massivecraft.massivecore.store.Coll;

public class CrateboxesColl extends Coll<Crateboxes> {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static CrateboxesColl instance = new CrateboxesColl();

    public static CrateboxesColl get()
    {
        return instance;
    }

    // -------------------------------------------- //
    // COLLECTION SURFACE & LOAD
    // -------------------------------------------- //

    @Override
    public void onTick()
    {
        super.onTick();
    }

    @Override
    public void setActive(boolean active)
    {
        super.setActive(active);
        if (!active) return;

        // Fetch the instance entity, creating it if it does not exist yet.
        boolean stored = this.get("instance", false) != null;
        Crateboxes.instance = this.get("instance", true);
        // On a first start nothing stored is loaded: load the new entity as a restart does, so its prize pools are built.
        if (!stored) Crateboxes.instance.load(Crateboxes.instance);
    }

}
