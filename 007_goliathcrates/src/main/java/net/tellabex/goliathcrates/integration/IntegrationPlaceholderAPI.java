/*
 * Singleton MassiveCore integration bound to the plugin named PlaceholderAPI. Its engine is
 * EnginePlaceholderAPI, and setIntegrationActiveInner forwards each activation change to it:
 * activation registers the expansion, deactivation unregisters it.
 */
package net.tellabex.goliathcrates.integration;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationPlaceholderAPI extends Integration
{
    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static final IntegrationPlaceholderAPI instance = new IntegrationPlaceholderAPI();

    public static IntegrationPlaceholderAPI get()
    {
        return instance;
    }

    /**
     * Private, so get returns the only instance; the name set here identifies the PlaceholderAPI
     * plugin to MassiveCore.
     */
    private IntegrationPlaceholderAPI()
    {
        this.setPluginName("PlaceholderAPI");
    }

    // -------------------------------------------- //
    // PRE OVERRIDE
    // -------------------------------------------- //

    @Override
    public Engine getEngine()
    {
        return EnginePlaceholderAPI.get();
    }

    @Override
    public void setIntegrationActiveInner(boolean active)
    {
        if (!active)
        {
            EnginePlaceholderAPI.get().unregister();
        }
        else
        {
            EnginePlaceholderAPI.get().register();
        }
    }

}
