package com.massivecraft.massivecore;

import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

/**
 * Stand-in for MassiveCore's Engine: a listener whose handlers are registered with the server while it is active.
 */
public abstract class Engine implements Active, Listener
{
	// -------------------------------------------- //
	// ACTIVE
	// -------------------------------------------- //

	private MassivePlugin activePlugin;
	private boolean active;

	@Override
	public void setActivePlugin(MassivePlugin plugin) { this.activePlugin = plugin; }

	public boolean isActive() { return this.active; }

	@Override
	public void setActive(boolean active)
	{
		if (this.active == active) return;
		this.active = active;
		if (active) this.activePlugin.getServer().getPluginManager().registerEvents(this, this.activePlugin);
		else HandlerList.unregisterAll(this);
	}
}
