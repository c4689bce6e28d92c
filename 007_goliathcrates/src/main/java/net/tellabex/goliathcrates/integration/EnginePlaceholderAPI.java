/*
 * Singleton engine that owns the PlaceholderAPI expansion; IntegrationPlaceholderAPI calls
 * register when the integration turns on and unregister when it turns off.
 */
package net.tellabex.goliathcrates.integration;

import com.massivecraft.massivecore.Engine;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

public class EnginePlaceholderAPI extends Engine {

	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static final EnginePlaceholderAPI instance = new EnginePlaceholderAPI();
	public static EnginePlaceholderAPI get() { return instance; }

	private PlaceholderExpansion placeholderExpansion;

	// -------------------------------------------- //
	// REGISTRATION
	// -------------------------------------------- //


	public void register(){
		// Each call builds a fresh expansion and keeps it in the field, so unregister removes that
		// same object.
		placeholderExpansion = new GoliathCratesPlaceholderExpansion();
		placeholderExpansion.register();
	}

	public void unregister() {
		// Covers unregister being called before any register.
		if (placeholderExpansion != null) {
			PlaceholderAPI.unregisterExpansion(placeholderExpansion);
		}
	}
}
