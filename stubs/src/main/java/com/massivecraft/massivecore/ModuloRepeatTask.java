package com.massivecraft.massivecore;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

/**
 * Stand-in for MassiveCore's ModuloRepeatTask: while active, invoke(now) runs once every getDelayMillis(), on the
 * server's scheduler at 50 ms a tick (so a test's server.tick(20) is one second).
 */
public abstract class ModuloRepeatTask implements Active, Runnable
{
	// -------------------------------------------- //
	// ABSTRACT
	// -------------------------------------------- //

	public abstract long getDelayMillis();

	public abstract void invoke(long now);

	@Override
	public void run()
	{
		this.invoke(System.currentTimeMillis());
	}

	// -------------------------------------------- //
	// ACTIVE
	// -------------------------------------------- //

	private MassivePlugin activePlugin;
	private BukkitTask task;

	@Override
	public MassivePlugin getActivePlugin() { return this.activePlugin; }

	@Override
	public void setActivePlugin(MassivePlugin plugin) { this.activePlugin = plugin; }

	@Override
	public boolean isActive() { return this.task != null; }

	@Override
	public void setActive(boolean active)
	{
		if (active == this.isActive()) return;
		if (active)
		{
			long ticks = Math.max(1, this.getDelayMillis() / 50);
			this.task = Bukkit.getScheduler().runTaskTimer(this.activePlugin, this, ticks, ticks);
		}
		else
		{
			this.task.cancel();
			this.task = null;
		}
	}
}
