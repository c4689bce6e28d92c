/*
 * Names WarBoosters as this integration's plugin and supplies the shared experience-booster engine
 * to run with it.
 */
package net.tellabex.goliathskyblock.integration.warboosters;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationWarBoosters extends Integration {
    private static IntegrationWarBoosters instance = new IntegrationWarBoosters();
    public static IntegrationWarBoosters get() { return instance; }


    private IntegrationWarBoosters() {
    	setPluginName("WarBoosters");
    }

    @Override
    public Engine getEngine() {
        return EngineWarBoosters.get();
    }
}
