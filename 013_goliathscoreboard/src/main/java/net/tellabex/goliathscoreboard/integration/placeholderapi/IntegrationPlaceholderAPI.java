/*
 * Singleton MassiveCore integration tied to the plugin named PlaceholderAPI, with
 * EnginePlaceholderAPI as its engine. Callers use its setPlaceholders, which returns the text
 * unchanged when the integration is inactive.
 */
package net.tellabex.goliathscoreboard.integration.placeholderapi;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

import org.bukkit.entity.Player;

public class IntegrationPlaceholderAPI extends Integration {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static IntegrationPlaceholderAPI instance = new IntegrationPlaceholderAPI();

    public static IntegrationPlaceholderAPI get() {
        return instance;
    }

    /**
     * Private so the static instance is the only one; the name set here links the integration to
     * that plugin.
     */
    private IntegrationPlaceholderAPI() {
        setPluginName("PlaceholderAPI");
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //

    @Override
    public Engine getEngine() {
        return EnginePlaceholderAPI.get();
    }

    // -------------------------------------------- //
    // METHODS
    // -------------------------------------------- //

    public String setPlaceholders(Player player, String text) {
        // Returning the text as given lets callers use this whether or not the plugin is present.
        if (!isIntegrationActive()) return text;

        return EnginePlaceholderAPI.get().setPlaceholders(player, text);
    }


}
