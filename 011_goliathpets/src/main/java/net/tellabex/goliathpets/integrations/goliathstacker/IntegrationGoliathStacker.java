/*
 * Hooks the pet plugin into the GoliathStacker plugin through MassiveCore's Integration mechanism,
 * using one shared instance whose engine list holds just the grinder-pet drop listener.
 */
package net.tellabex.goliathpets.integrations.goliathstacker;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

public class IntegrationGoliathStacker extends Integration {

	// ------------------------------------------------------------
	// INSTANCE & CONSTRUCT
	// ------------------------------------------------------------

	private final static IntegrationGoliathStacker instance = new IntegrationGoliathStacker();

	public static IntegrationGoliathStacker get() {
		return instance;
	}

	private IntegrationGoliathStacker() {
		// Ties this integration to the plugin named GoliathStacker, which supplies the
		// stacked-entity drop event that the listed engine handles.
		this.setPluginName("GoliathStacker");
	}

	// ------------------------------------------------------------
	// OVERRIDE
	// ------------------------------------------------------------

	@Override
	public List<Engine> getEngines() {
		return MUtil.list(GrinderPetEngine.get());
	}
}
