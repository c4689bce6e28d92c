/*
 * Stores a player's owned pets as a list of wrappers plus the UUID of the one selected. The
 * selected wrapper is found by matching that UUID against the list. Every mutator calls changed()
 * after editing.
 */
package net.tellabex.goliathpets.entity;

import com.massivecraft.massivecore.store.SenderEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.tellabex.goliathpets.coll.PPlayerColl;
import net.tellabex.goliathpets.entity.wrapper.ActivePetWrapper;

public class PPlayer extends SenderEntity<PPlayer> {

    public static PPlayer get(Object oid) {
        return PPlayerColl.get().get(oid);
    }

    // -------------------------------------------- //
    // FIELDS: DATA
    // -------------------------------------------- //

    protected List<ActivePetWrapper> activePetWrappers = new ArrayList<>();
    private UUID activePetId = null;

    // -------------------------------------------- //
    // GETTERS/SETTERS
    // -------------------------------------------- //

    public List<ActivePetWrapper> getActivePetWrappers() {
        // Returns a new list, so callers can't alter the stored one, though the wrappers inside
        // are shared.
        return new ArrayList<>(this.activePetWrappers);
    }

    public ActivePetWrapper getActivePetWrapper() {
        // Gives null when nothing is selected or when no owned pet has the stored UUID, as after
        // removeActivePet without removeActivePetId.
        return this.activePetId == null ? null : this.getActivePetWrappers().stream().filter(
                activePetWrapper -> activePetWrapper.getPetUUID().equals(this.activePetId)
        ).findFirst().orElse(null);
    }

    public boolean isActivePetWrapper(ActivePetWrapper activePetWrapper) {
        // Compares UUIDs only and does not check that the wrapper is in the owned list.
        return this.activePetId != null && this.activePetId.equals(activePetWrapper.getPetUUID());
    }

    public void addActivePet(ActivePetWrapper activePetWrapper) {
        this.activePetWrappers.add(activePetWrapper);
        this.changed();
    }

    public void setActivePetId(ActivePetWrapper activePetWrapper) {
        this.activePetId = activePetWrapper.getPetUUID();
        this.changed();
    }

    public void removeActivePetId() {
        this.activePetId = null;
        this.changed();
    }

    public void removeActivePet(ActivePetWrapper activePetWrapper) {
        // Removes every wrapper with the same UUID, duplicates included, but leaves activePetId as
        // it is.
        this.activePetWrappers.removeIf(wrapper -> wrapper.getPetUUID().equals(activePetWrapper.getPetUUID()));
        this.changed();
    }

}
