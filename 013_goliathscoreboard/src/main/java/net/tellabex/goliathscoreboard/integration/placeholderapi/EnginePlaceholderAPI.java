/*
 * Singleton MassiveCore engine that passes text to PlaceholderAPI so placeholders are replaced for
 * a given player. It is reached through IntegrationPlaceholderAPI, which calls it only while that
 * integration is active.
 */
package net.tellabex.goliathscoreboard.integration.placeholderapi;

import com.massivecraft.massivecore.Engine;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public class EnginePlaceholderAPI extends Engine {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static EnginePlaceholderAPI instance = new EnginePlaceholderAPI();

    public static EnginePlaceholderAPI get() {
        return instance;
    }

    // -------------------------------------------- //
    // METHODS
    // -------------------------------------------- //

    public String setPlaceholders(Player player, String text) {
        return PlaceholderAPI.setPlaceholders(player, text);
    }

}
