/*
 * Holds the skyblock placeholder expansion and registers it with PlaceholderAPI or unregisters it.
 * Each call to register creates a new expansion and keeps it in the field, so unregister removes
 * that same object.
 */
package net.tellabex.goliathskyblock.integration.placeholderapi;

import com.massivecraft.massivecore.Engine;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

public class EnginePlaceholderAPI extends Engine {
    private static EnginePlaceholderAPI instance = new EnginePlaceholderAPI();
    private PlaceholderExpansion placeholderExpansion;

    public static EnginePlaceholderAPI get() {return instance;}

    public void register(){
        this.placeholderExpansion = new GoliathSkyBlockPlaceholderExpansion();
        placeholderExpansion.register();
    }

    public void unregister(){
        // The field is still null if register was never called, so the removal is skipped.
        if (this.placeholderExpansion != null)
            PlaceholderAPI.unregisterExpansion(placeholderExpansion);
    }
}
