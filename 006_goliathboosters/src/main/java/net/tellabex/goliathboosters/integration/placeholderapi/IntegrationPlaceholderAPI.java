/*
 * Ties the placeholder expansion to the PlaceholderAPI plugin, switching its registration with
 * this integration's active state.
 */
package net.tellabex.goliathboosters.integration.placeholderapi;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationPlaceholderAPI extends Integration {

    private static final IntegrationPlaceholderAPI instance = new IntegrationPlaceholderAPI();

    public static IntegrationPlaceholderAPI get() {
        return instance;
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    private IntegrationPlaceholderAPI() {
        this.setPluginName("PlaceholderAPI");
    }

    @Override
    public Engine getEngine() {
        // This is the same singleton whose register and unregister are called below.
        return EnginePlaceholderAPI.get();
    }

    @Override
    public void setIntegrationActiveInner(boolean active) {
        // Each activation builds a new expansion through EnginePlaceholderAPI.register(), and
        // deactivation removes the one stored there.
        if (!active) EnginePlaceholderAPI.get().unregister();
        else EnginePlaceholderAPI.get().register();
    }

}
