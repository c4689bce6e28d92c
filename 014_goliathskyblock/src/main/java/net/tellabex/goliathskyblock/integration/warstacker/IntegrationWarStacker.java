/*
 * Names WarStacker as this integration's plugin and returns the shared stacked-mob engine, whose
 * death and drop handlers serve that plugin.
 */
package net.tellabex.goliathskyblock.integration.warstacker;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationWarStacker extends Integration {
	
	private static IntegrationWarStacker instance = new IntegrationWarStacker();
	public static IntegrationWarStacker get() { return instance; }
	
	private IntegrationWarStacker() {
		setPluginName("WarStacker");
	}
	
	@Override
	public Engine getEngine() {
		return EngineWarStacker.get();
	}
	
}
