/*
 * Store for Chestprizes holding one entity with the id instance, which activation publishes to the
 * static Chestprizes.i; deactivation returns early and keeps the old reference.
 */
package org.alnoria.meteors.entity;

import com.massivecraft.massivecore.store.Coll;

public class ChestprizesColl extends Coll<Chestprizes> {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static ChestprizesColl i = new ChestprizesColl();

    public static ChestprizesColl get() { return i; }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (!active) return;

        // Fetch the instance entity, creating it if it does not exist yet.
        Chestprizes.i = this.get("instance", true);
    }
}
