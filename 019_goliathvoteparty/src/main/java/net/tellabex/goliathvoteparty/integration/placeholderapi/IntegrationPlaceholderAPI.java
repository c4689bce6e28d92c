/*
 * Ties PlaceholderAPI support to MassiveCore's integration system, keyed to the plugin named
 * PlaceholderAPI, and switches the expansion on and off through EnginePlaceholderAPI as the
 * integration is activated or deactivated.
 */
package net.tellabex.goliathvoteparty.integration.placeholderapi;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationPlaceholderAPI extends Integration
{
    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static final IntegrationPlaceholderAPI instance = new IntegrationPlaceholderAPI();
    public static IntegrationPlaceholderAPI get() { return instance; }
    private IntegrationPlaceholderAPI() { setPluginName("PlaceholderAPI"); }

    // -------------------------------------------- //
    // ENGINE
    // -------------------------------------------- //

    @Override public Engine getEngine() { return EnginePlaceholderAPI.get(); }

    // -------------------------------------------- //
    // OVERRIDE: ACTIVATE / DEACTIVATE
    // -------------------------------------------- //

    @Override
    public void setIntegrationActiveInner(boolean active)
    {
        // Deactivation unregisters the expansion; activation builds and registers a new one.
        if (!active) EnginePlaceholderAPI.get().unregister();
        else EnginePlaceholderAPI.get().register();
    }
}
