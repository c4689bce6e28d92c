/*
 * Starts the plugin and wires its parts together. The constructor records the singleton that other
 * classes reach through get(). onEnablePre lets startup continue only after an AuthUtil connection
 * succeeds. onEnableInner then activates, in order, the data collections, the pet command, the
 * debug, interact and item engines, the per-type pet engines and the three integrations.
 */
package net.tellabex.goliathpets;

import com.massivecraft.massivecore.MassivePlugin;
import com.massivecraft.massivecore.util.AuthUtil;

import net.tellabex.goliathpets.coll.ConfColl;
import net.tellabex.goliathpets.coll.PPlayerColl;
import net.tellabex.goliathpets.coll.PetConfColl;
import net.tellabex.goliathpets.command.PetCommand;
import net.tellabex.goliathpets.engine.DebugEngine;
import net.tellabex.goliathpets.engine.PetInteractEngine;
import net.tellabex.goliathpets.engine.PetItemEngine;
import net.tellabex.goliathpets.engine.pettype.ArcanePetEngine;
import net.tellabex.goliathpets.engine.pettype.MedicPetEngine;
import net.tellabex.goliathpets.engine.pettype.MiningPetEngine;
import net.tellabex.goliathpets.integrations.goliathboosters.IntegrationGoliathBoosters;
import net.tellabex.goliathpets.integrations.goliathcrates.IntegrationGoliathCrates;
import net.tellabex.goliathpets.integrations.goliathstacker.IntegrationGoliathStacker;

public class GoliathPets extends MassivePlugin
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private static GoliathPets instance;
	/**
	 * Returns null until the server has constructed the plugin, because the field is only assigned
	 * in the constructor.
	 */
	public static GoliathPets get() { return instance; }

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //
	
	public GoliathPets()
	{
		// Assigned as soon as the plugin object exists, so get() already works during the enable
		// callbacks below.
		instance = this;
	}

	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //
	
	@Override
	public boolean onEnablePre()
	{
		AuthUtil authUtil = new AuthUtil(this);
		// When the connection fails, false is returned at once and the superclass pre-enable step
		// is never reached.
		if (!authUtil.connect()) return false;

		return super.onEnablePre();
	}
	
	/**
	 * The call order here is the activation order: collections, command, general engines, pet-type
	 * engines, integrations.
	 */
	@Override
	public void onEnableInner()
	{
		// Load our colls
		this.activate(PetConfColl.class, PPlayerColl.class, ConfColl.class);
		
		// Load the Commands
		this.activate(PetCommand.class);
		
		// Load our engines
		this.activate(DebugEngine.class, PetInteractEngine.class, PetItemEngine.class);

		// Load the Pet Type Engines
		this.activate(ArcanePetEngine.class, MedicPetEngine.class, MiningPetEngine.class);

		// Load the Integrations
		this.activate(IntegrationGoliathBoosters.class, IntegrationGoliathCrates.class, IntegrationGoliathStacker.class);
	}
}
