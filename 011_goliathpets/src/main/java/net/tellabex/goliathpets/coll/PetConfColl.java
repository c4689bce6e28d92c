/*
 * Stores the per-pet settings under the collection name "goliathpets_petconf". Each time it is
 * activated, it loads or creates the entity with id "instance" and publishes it through
 * PetConf.set, which is where PetConf.get() gets its value.
 */
package net.tellabex.goliathpets.coll;

import com.massivecraft.massivecore.store.Coll;

import net.tellabex.goliathpets.entity.PetConf;

public class PetConfColl extends Coll<PetConf>
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- // 
	
	private static final PetConfColl instance = new PetConfColl();
	public static PetConfColl get() { return instance; }
	private PetConfColl()
	{
		super("goliathpets_petconf");
	}
	
	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //
	@Override
	public void setActive(boolean active)
	{
		super.setActive(active);
		if (!active) return;
		// The true argument asks Coll to create the "instance" entity when none exists, so PetConf
		// is never left unset after activation.
		PetConf.set(this.get("instance", true));
	}
}
