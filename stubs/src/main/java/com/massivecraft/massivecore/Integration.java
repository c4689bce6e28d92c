package com.massivecraft.massivecore;

import org.bukkit.Bukkit;

/**
 * Stand-in for MassiveCore's Integration: ties an engine to another plug-in by name. Activated while that plug-in is
 * enabled, it activates its engine and calls setIntegrationActiveInner(true); deactivating undoes both.
 */
public abstract class Integration implements Active
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private String pluginName;
	private MassivePlugin activePlugin;
	private boolean integrationActive;

	public String getPluginName() { return this.pluginName; }
	public void setPluginName(String pluginName) { this.pluginName = pluginName; }

	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //

	public Engine getEngine()
	{
		return null;
	}

	public void setIntegrationActiveInner(boolean active)
	{

	}

	// -------------------------------------------- //
	// ACTIVE
	// -------------------------------------------- //

	@Override
	public MassivePlugin getActivePlugin() { return this.activePlugin; }

	@Override
	public void setActivePlugin(MassivePlugin plugin) { this.activePlugin = plugin; }

	@Override
	public boolean isActive() { return this.integrationActive; }

	@Override
	public void setActive(boolean active)
	{
		if (active && ! Bukkit.getPluginManager().isPluginEnabled(this.pluginName)) return;
		if (this.integrationActive == active) return;
		this.integrationActive = active;

		Engine engine = this.getEngine();
		if (engine != null)
		{
			engine.setActivePlugin(this.activePlugin);
			engine.setActive(active);
		}
		this.setIntegrationActiveInner(active);
	}
}
