/*
 * Store for Koths under the name koth_koths; the test writes its only document to
 * mstore/koth_koths/instance.json before startup.
 */
package org.alnoria.koth.entity;

import com.massivecraft.massivecore.store.Coll;

public class KothsColl extends Coll<Koths> {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static KothsColl i = new KothsColl();

    public static KothsColl get() {
        return i;
    }

    private KothsColl() {
        super("koth_koths");
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (!active) return;
        // Fetches or creates the instance entity once the coll is active; deactivation returns
        // early and leaves Koths.i as it was.
        Koths.i = this.get("instance", true);
    }
}
