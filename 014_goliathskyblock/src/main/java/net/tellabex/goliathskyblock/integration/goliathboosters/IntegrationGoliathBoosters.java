/*
 * Ties the booster engine to the integration system under the plugin name "GoliathBoosters".
 */
package net.tellabex.goliathskyblock.integration.goliathboosters;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationGoliathBoosters extends Integration
{
    private static final IntegrationGoliathBoosters instance = new IntegrationGoliathBoosters();

    public static IntegrationGoliathBoosters get()
    {
        return instance;
    }

    private IntegrationGoliathBoosters()
    {
        // The name of the plugin that this integration depends on.
        this.setPluginName("GoliathBoosters");
    }
    
    @Override
    public Engine getEngine()
    {
        return EngineGoliathBoosters.get();
    }
}
