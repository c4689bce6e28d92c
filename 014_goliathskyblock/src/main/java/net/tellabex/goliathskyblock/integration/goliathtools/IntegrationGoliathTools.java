/*
 * Names GoliathTools as this integration's plugin and hands back the shared block-break engine as
 * its engine.
 */
package net.tellabex.goliathskyblock.integration.goliathtools;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationGoliathTools extends Integration {
	
	private static final IntegrationGoliathTools instance = new IntegrationGoliathTools();
	public static IntegrationGoliathTools get(){	return instance; }
	
	private IntegrationGoliathTools(){
		this.setPluginName("GoliathTools");
	}
	
	@Override
	public Engine getEngine(){
		return EngineGoliathTools.get();
	}
	
}
