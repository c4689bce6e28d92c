/*
 * Owns the PlaceholderAPI expansion for this plugin, creating and registering it when
 * IntegrationPlaceholderAPI activates and removing it from PlaceholderAPI when it deactivates.
 */
package net.tellabex.goliathvoteparty.integration.placeholderapi;

import com.massivecraft.massivecore.Engine;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

public class EnginePlaceholderAPI extends Engine
{
    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static final EnginePlaceholderAPI instance = new EnginePlaceholderAPI();
    public static EnginePlaceholderAPI get() { return instance; }

    // -------------------------------------------- //
    // FIELDS
    // -------------------------------------------- //

    private PlaceholderExpansion placeholderExpansion;

    // -------------------------------------------- //
    // API
    // -------------------------------------------- //

    public void register()
    {
        // A fresh expansion is built on each register call, and the field keeps the latest one for
        // unregister.
        placeholderExpansion = new GoliathVotePartyExpansion();
        placeholderExpansion.register();
    }

    public void unregister()
    {
        // Guards a deactivation that comes before any register call.
        if(placeholderExpansion != null)
        {
            PlaceholderAPI.unregisterExpansion(placeholderExpansion);
        }
    }
}
