/*
 * Store for Chestlocations: on activation it publishes its single entity with the id instance to
 * the static Chestlocations.i, which LocationUtil reads through Chestlocations.get().
 */
package org.alnoria.meteors.entity;

import com.massivecraft.massivecore.store.Coll;

public class ChestlocationsColl extends Coll<Chestlocations> {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static ChestlocationsColl i = new ChestlocationsColl();

    public static ChestlocationsColl get() { return i; }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Deactivation returns here, leaving the static reference as it was.
        if (!active) return;

        // Fetch the instance entity, creating it if it does not exist yet.
        Chestlocations.i = this.get("instance", true);
    }
}
