/*
 * Holds every configured koth in one stored entity, which KothsColl loads under the id instance
 * and exposes through the static get().
 */
package org.alnoria.koth.entity;

import com.massivecraft.massivecore.collections.MassiveList;
import com.massivecraft.massivecore.store.Entity;

import java.util.Collection;

import org.alnoria.koth.entity.object.Koth;

/**
 * The stored koths.
 */
public class Koths extends Entity<Koths> {

    // -------------------------------------------- //
    // STATIC
    // -------------------------------------------- //

    protected static transient Koths i;

    /**
     * Holds null until KothsColl has been activated.
     */
    public static Koths get() { return i; }

    // -------------------------------------------- //
    // FIELDS
    // -------------------------------------------- //

    private MassiveList<Koth> koths = new MassiveList<>();

    /**
     * Returns the live backing list, so changes made through it alter the stored entity directly,
     * without marking it changed.
     */
    public Collection<Koth> getKoths() {
        return this.koths;
    }

    // -------------------------------------------- //
    // LOAD
    // -------------------------------------------- //

    @Override
    public Koths load(Koths that) {
        super.load(that);
        return this;
    }
}
