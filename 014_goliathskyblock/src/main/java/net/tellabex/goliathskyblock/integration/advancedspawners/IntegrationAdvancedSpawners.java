/*
 * Ties the spawner engine to the integration system under the plugin name "AdvancedSpawners". It
 * also forwards spawner-type lookups to that engine.
 */
package net.tellabex.goliathskyblock.integration.advancedspawners;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

import org.bukkit.Location;

public class IntegrationAdvancedSpawners extends Integration
{
    private static final IntegrationAdvancedSpawners instance = new IntegrationAdvancedSpawners();

    public static IntegrationAdvancedSpawners get()
    {
        return instance;
    }

    private IntegrationAdvancedSpawners()
    {
        // The name of the plugin that this integration depends on.
        this.setPluginName("AdvancedSpawners");
    }
    
    @Override
    public Engine getEngine()
    {
        return EngineAdvancedSpawners.get();
    }
    
    public String getSpawnerType(Location location)
    {
        // Always goes through the shared engine instance.
        return EngineAdvancedSpawners.get().getSpawnerType(location);
    }
}
