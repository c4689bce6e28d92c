/*
 * Loads six rate-limit settings from the plugin's config into public static fields on enable, then
 * registers the listener that reads those fields on every event. The static initial values hold
 * only until onEnable replaces them.
 */
package me.headshot.crashlimiter;

import org.bukkit.plugin.java.JavaPlugin;

public class CrashLimiter extends JavaPlugin {

	public static int ARM_ANIMATION_LIMIT = 150;

	public static long ARM_ANIMATION_TIME = 25L;

	public static int INTERACT_LIMIT = 100;

	public static long INTERACT_TIME = 250L;

	public static int SWITCH_LIMIT = 10;

	public static long SWITCH_TIME = 250L;
	
	@Override
	public void onEnable() {
		// Copies the bundled config only when none exists yet, so the reads below find their keys.
		saveDefaultConfig();

		ARM_ANIMATION_LIMIT = getConfig().getInt("arm-animation-limit");

		ARM_ANIMATION_TIME = getConfig().getLong("arm-animation-time");

		INTERACT_LIMIT = getConfig().getInt("interact-limit");

		INTERACT_TIME = getConfig().getLong("interact-time");

		SWITCH_LIMIT = getConfig().getInt("switch-limit");

		SWITCH_TIME = getConfig().getLong("switch-time");

		getServer().getPluginManager().registerEvents(new CrashListener(), this);
	}
}
