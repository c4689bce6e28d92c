/*
 * Keeps a per-player count of koth wins, fetched or created on demand through MPlayerColl.
 */
package org.alnoria.koth.entity;

import com.massivecraft.massivecore.store.Entity;

/**
 * A player's koth record, stored by their UUID.
 */
public class MPlayer extends Entity<MPlayer> {

    // -------------------------------------------- //
    // STATIC
    // -------------------------------------------- //

    public static MPlayer get(Object oid) {
        // The true argument creates a record when none exists yet for oid.
        return MPlayerColl.get().get(oid, true);
    }

    // -------------------------------------------- //
    // FIELDS
    // -------------------------------------------- //

    private int kothWins = 0;

    public void addKothWin() {
        this.kothWins++;
        // Marks the entity changed so that the store writes it; the test then finds "kothWins": 1
        // in the player's UUID file.
        this.changed();
    }

    // -------------------------------------------- //
    // LOAD
    // -------------------------------------------- //

    @Override
    public MPlayer load(MPlayer that) {
        super.load(that);
        return this;
    }
}
