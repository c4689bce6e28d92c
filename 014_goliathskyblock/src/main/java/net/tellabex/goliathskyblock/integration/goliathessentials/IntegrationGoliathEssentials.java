/*
 * Ties the essentials engine to the integration system under "GoliathEssentials". It also offers a
 * flight toggle that does nothing unless the integration is active.
 */
package net.tellabex.goliathskyblock.integration.goliathessentials;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

import org.bukkit.entity.Player;

public class IntegrationGoliathEssentials extends Integration
{
    private static final IntegrationGoliathEssentials instance = new IntegrationGoliathEssentials();

    public static IntegrationGoliathEssentials get()
    {
        return instance;
    }

    private IntegrationGoliathEssentials()
    {
        this.setPluginName("GoliathEssentials");
    }
    
    @Override
    public Engine getEngine()
    {
        return EngineGoliathEssentials.get();
    }

    public void toggleFlight(Player player, boolean mode)
    {
        // When the integration is inactive the request is dropped, so callers need not check for
        // the plugin themselves.
        if (!this.isIntegrationActive()) return;
        EngineGoliathEssentials.get().toggleFlight(player, mode);
    }
}
