/*
 * Holds the persisted set of Prize entries that Game turns into a weighted reward pool, once when
 * Game is created and again at each event start. An empty set stops an event from starting. The
 * mutators call changed() so the store records each edit.
 */
package org.alnoria.meteors.entity;

import com.massivecraft.massivecore.collections.MassiveSet;
import com.massivecraft.massivecore.command.editor.annotation.EditorName;
import com.massivecraft.massivecore.store.Entity;

@EditorName("config")
public class Chestprizes extends Entity<Chestprizes> {

    // -------------------------------------------- //
    // STATIC
    // -------------------------------------------- //

    protected static transient Chestprizes i;

    public static Chestprizes get() { return i; }

    // -------------------------------------------- //
    //FIELDS
    // -------------------------------------------- //

    public MassiveSet<Prize> chestPrizes = new MassiveSet<>();

    public void setChestPrizes(MassiveSet<Prize> chestPrizes) {
        this.chestPrizes = chestPrizes;
    }

    /**
     * Adding to a set ignores an equal prize already present, yet changed() still runs.
     */
    public void addChestPrize(Prize prize) {
        this.chestPrizes.add(prize);
        this.changed();
    }

    public void removeChestPrize(Prize prize) {
        this.chestPrizes.remove(prize);
        this.changed();
    }

    // -------------------------------------------- //
    // LOAD
    // -------------------------------------------- //

    @Override
    public Chestprizes load(Chestprizes that) {
        super.load(that);
        // Replaces the set with the loaded one by reference through the setter.
        this.setChestPrizes(that.chestPrizes);
        return this;
    }
}
