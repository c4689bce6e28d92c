/*
 * Stores the serialized chest locations as a persisted MassiveCore entity. Setup-mode block
 * placing and breaking add and remove entries, and each event start picks random entries by index
 * from this list. The list keeps its order, and duplicates are not blocked here; the placing
 * handler checks contains first.
 */
package org.alnoria.meteors.entity;

import com.massivecraft.massivecore.collections.MassiveList;
import com.massivecraft.massivecore.command.editor.annotation.EditorName;
import com.massivecraft.massivecore.store.Entity;

@EditorName("config")
public class Chestlocations extends Entity<Chestlocations> {

    // -------------------------------------------- //
    // STATIC
    // -------------------------------------------- //

    protected static transient Chestlocations i;

    public static Chestlocations get() { return i; }

    // -------------------------------------------- //
    //FIELDS
    // -------------------------------------------- //

    public MassiveList<String> chestLocations = new MassiveList<>();

    public void setChestLocations(MassiveList<String> chestLocations) {
        this.chestLocations = chestLocations;
    }

    /**
     * Appending and then calling changed() flags the entity so the edit is saved; editing the
     * public list directly skips that.
     */
    public void addChestLocation(String string) {
        this.chestLocations.add(string);
        this.changed();
    }

    /**
     * Removes the first equal string; a missing entry leaves the list unchanged but still flags a
     * change.
     */
    public void removeChestLocation(String string) {
        this.chestLocations.remove(string);
        this.changed();
    }

    // -------------------------------------------- //
    // LOAD
    // -------------------------------------------- //

    @Override
    public Chestlocations load(Chestlocations that) {
        // Copies the base data first, then takes the loaded list by reference through the setter.
        super.load(that);
        this.setChestLocations(that.chestLocations);
        return this;
    }
}
