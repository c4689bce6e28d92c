/*
 * Ties the PlaceholderAPI plugin to the placeholder engine and switches the skyblock expansion on
 * or off whenever the integration's active state changes.
 */
package net.tellabex.goliathskyblock.integration.placeholderapi;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

public class IntegrationPlaceholderAPI extends Integration  {
    private static IntegrationPlaceholderAPI instance = new IntegrationPlaceholderAPI();
    public static IntegrationPlaceholderAPI get(){return instance;}

    private IntegrationPlaceholderAPI(){
        this.setPluginName("PlaceholderAPI");
    }
    @Override
    public Engine getEngine(){
        return EnginePlaceholderAPI.get();
    }

    @Override
    public void setIntegrationActiveInner(boolean value) {
        if (!value) {
            EnginePlaceholderAPI.get().unregister();
        } else {
            EnginePlaceholderAPI.get().register();
        }
    }
}
