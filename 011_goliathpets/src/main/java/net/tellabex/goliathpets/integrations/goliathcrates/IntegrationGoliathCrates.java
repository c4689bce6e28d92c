/*
 * Hooks the pet plugin into the GoliathCrates plugin through MassiveCore's Integration mechanism,
 * using one shared instance whose engine list holds just the lucky-pet crate listener.
 */
package net.tellabex.goliathpets.integrations.goliathcrates;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

public class IntegrationGoliathCrates extends Integration {

	// ------------------------------------------------------------
	// INSTANCE & CONSTRUCT
	// ------------------------------------------------------------

	private final static IntegrationGoliathCrates instance = new IntegrationGoliathCrates();

	public static IntegrationGoliathCrates get() {
		return instance;
	}

	private IntegrationGoliathCrates() {
		// Ties this integration to the plugin named GoliathCrates, which supplies the
		// CrateOpenEvent that the listed engine handles.
		this.setPluginName("GoliathCrates");
	}

	// ------------------------------------------------------------
	// OVERRIDE
	// ------------------------------------------------------------

	@Override
	public List<Engine> getEngines() {
		return MUtil.list(LuckyPetEngine.get());
	}
}
