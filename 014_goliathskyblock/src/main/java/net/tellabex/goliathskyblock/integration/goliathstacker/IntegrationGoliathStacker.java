/*
 * Ties the stacker engine to the integration system under the plugin name "GoliathStacker". That
 * engine feeds stacked kills, drops and pickups into island value.
 */
package net.tellabex.goliathskyblock.integration.goliathstacker;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationGoliathStacker extends Integration
{
    private static final IntegrationGoliathStacker instance = new IntegrationGoliathStacker();

    public static IntegrationGoliathStacker get()
    {
        return instance;
    }

    private IntegrationGoliathStacker()
    {
        // The name of the plugin that this integration depends on.
        this.setPluginName("GoliathStacker");
    }
    
    @Override
    public Engine getEngine()
    {
        return EngineGoliathStacker.get();
    }
}
