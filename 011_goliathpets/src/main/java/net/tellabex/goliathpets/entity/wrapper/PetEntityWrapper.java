/*
 * Immutable holder that ties a pet's name and type to the PetItemWrapper describing its item; all
 * three are set once in the constructor and only read afterwards.
 */
package net.tellabex.goliathpets.entity.wrapper;

import net.tellabex.goliathpets.objects.PetType;

public class PetEntityWrapper {

    private final PetItemWrapper itemWrapper;

    private final PetType petType;

    private final String petName;

    public PetEntityWrapper(String petName, PetItemWrapper petItemWrapper, PetType petType) {
        this.itemWrapper = petItemWrapper;
        this.petName = petName;
        this.petType = petType;
    }

    public PetItemWrapper getItemWrapper() {
        return itemWrapper;
    }

    public PetType getPetType() {
        return petType;
    }

    public String getPetName() {
        return petName;
    }
}
