package com.massivecraft.massivecore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginEnableEvent;

/**
 * Stand-in for MassiveCore's Integration: once activated, it activates its engines only
 * when every named plug-in is enabled, also when one enables later; isIntegrationActive() tells whether they are.
 */
public class Integration implements Active, Listener
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private List<String> pluginNames = Collections.emptyList();
	private boolean integrationActive;

	public void setPluginName(String pluginName) { this.setPluginNames(pluginName); }

	public void setPluginNames(String... pluginNames) { this.pluginNames = Arrays.asList(pluginNames); }

	public boolean isIntegrationActive() { return this.integrationActive; }

	// -------------------------------------------- //
	// ENGINES
	// -------------------------------------------- //

	public Engine getEngine()
	{
		return null;
	}

	public List<Engine> getEngines()
	{
		Engine engine = this.getEngine();
		return engine == null ? Collections.emptyList() : Collections.singletonList(engine);
	}

	public void setIntegrationActive(boolean active)
	{
		if (this.integrationActive == active) return;
		this.integrationActive = active;
		this.setIntegrationActiveInner(active);
	}

	/**
	 * Activates or deactivates the engines for the plug-in that activated this integration.
	 */
	public void setIntegrationActiveInner(boolean active)
	{
		for (Engine engine : this.getEngines())
		{
			if (active) engine.setActivePlugin(this.activePlugin);
			engine.setActive(active);
		}
	}

	// -------------------------------------------- //
	// ACTIVE
	// -------------------------------------------- //

	private MassivePlugin activePlugin;
	private boolean active;

	@Override
	public void setActivePlugin(MassivePlugin plugin) { this.activePlugin = plugin; }

	@Override
	public void setActive(boolean active)
	{
		this.active = active;
		if (active) Bukkit.getPluginManager().registerEvents(this, this.activePlugin);
		else HandlerList.unregisterAll(this);
		this.setIntegrationActive(this.isPresent());
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPluginEnable(PluginEnableEvent event)
	{
		this.setIntegrationActive(this.isPresent());
	}

	private boolean isPresent()
	{
		boolean present = this.active;
		for (String name : this.pluginNames)
		{
			present = present && Bukkit.getPluginManager().isPluginEnabled(name);
		}
		return present;
	}
}
