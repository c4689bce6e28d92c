/*
 * Holds the PlaceholderAPI expansion: register() creates and registers a new one, and unregister()
 * removes the one stored last.
 */
package net.tellabex.goliathboosters.integration.placeholderapi;

import com.massivecraft.massivecore.Engine;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

public class EnginePlaceholderAPI extends Engine {

    private static final EnginePlaceholderAPI instance = new EnginePlaceholderAPI();

    public static EnginePlaceholderAPI get() {
        return instance;
    }

    /**
     * Kept so that unregister removes the same object PlaceholderAPI received.
     */
    private PlaceholderExpansion placeholderExpansion;

    public void register() {
        this.placeholderExpansion = new BoostersPlaceholderExpansion();
        this.placeholderExpansion.register();
    }

    public void unregister() {
        // The field is null before the first register(), when there is nothing to remove.
        if (this.placeholderExpansion != null)
            PlaceholderAPI.unregisterExpansion(this.placeholderExpansion);
    }

}
