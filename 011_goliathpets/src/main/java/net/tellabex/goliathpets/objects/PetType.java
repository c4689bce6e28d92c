/*
 * Lists the seven pet kinds; display names are looked up from PetConf, not stored.
 */
package net.tellabex.goliathpets.objects;

import net.tellabex.goliathpets.entity.PetConf;

public enum PetType {
	MONEY_PET, TOKEN_PET, MEDIC_PET, MINING_PET, GRINDER_PET, ARCANE_PET, LUCKY_PET;

	public String getDisplayName() {
		return PetConf.get().getPetDisplayName(this);
	}
}
