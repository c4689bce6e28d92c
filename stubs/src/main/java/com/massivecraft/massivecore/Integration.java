package com.massivecraft.massivecore;

import org.bukkit.Bukkit;

/**
 * Stand-in for MassiveCore's Integration: while active, and when the plug-in it names is enabled, its engine is
 * active too.
 */
public class Integration implements Active
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private String pluginName;
	private boolean integrationActive;

	public String getPluginName() { return this.pluginName; }
	public void setPluginName(String pluginName) { this.pluginName = pluginName; }

	/**
	 * Whether the named plug-in was enabled when this was activated, so that the engine runs.
	 */
	public boolean isIntegrationActive() { return this.integrationActive; }

	/**
	 * The engine that talks to the named plug-in.
	 */
	public Engine getEngine() { return null; }

	// -------------------------------------------- //
	// ACTIVE
	// -------------------------------------------- //

	private MassivePlugin activePlugin;
	private boolean active;

	@Override
	public MassivePlugin getActivePlugin() { return this.activePlugin; }

	@Override
	public void setActivePlugin(MassivePlugin plugin) { this.activePlugin = plugin; }

	@Override
	public boolean isActive() { return this.active; }

	@Override
	public void setActive(boolean active)
	{
		this.active = active;
		boolean integrationActive = active && Bukkit.getPluginManager().isPluginEnabled(this.pluginName);
		if (integrationActive == this.integrationActive) return;
		this.integrationActive = integrationActive;
		Engine engine = this.getEngine();
		if (engine == null) return;
		if (integrationActive) engine.setActivePlugin(this.activePlugin);
		engine.setActive(integrationActive);
	}
}
