/*
 * Registers the WildStacker integration against the plugin named below and supplies
 * EngineWildStacker as its engine.
 */
package net.tellabex.goliathskyblock.integration.wildstacker;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationWildStacker extends Integration
{

    private static IntegrationWildStacker i = new IntegrationWildStacker();

    public static IntegrationWildStacker get()
    {
        return i;
    }

    private IntegrationWildStacker()
    {
        this.setPluginName("WildStacker");
    }

    @Override
    public Engine getEngine() {
        return EngineWildStacker.get();
    }

}
