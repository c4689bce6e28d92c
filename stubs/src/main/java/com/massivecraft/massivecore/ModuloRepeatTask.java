package com.massivecraft.massivecore;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

/**
 * Stand-in for MassiveCore's ModuloRepeatTask: while active it looks every tick at the server's clock (50 ms a tick
 * since it was activated, so a test's server.tick(20) is one second) and calls invoke(now) each time that clock
 * passes into a new period of getDelayMillis() milliseconds.
 */
public abstract class ModuloRepeatTask implements Active, Runnable
{
	// -------------------------------------------- //
	// ABSTRACT
	// -------------------------------------------- //

	public abstract long getDelayMillis();

	public abstract void invoke(long now);

	private long startTick;
	private long previousPeriod;

	private long period()
	{
		long delay = this.getDelayMillis();
		// Here the periods count from the tick of activation, while MassiveCore divides the
		// wall-clock time itself by the delay.
		return delay <= 0 ? -1 : (Bukkit.getScheduler().getCurrentTick() - this.startTick) * 50 / delay;
	}

	@Override
	public void run()
	{
		long period = this.period();
		if (period < 0 || period == this.previousPeriod) return;
		this.previousPeriod = period;
		this.invoke(System.currentTimeMillis());
	}

	// -------------------------------------------- //
	// ACTIVE
	// -------------------------------------------- //

	private MassivePlugin activePlugin;
	private BukkitTask task;

	@Override
	public void setActivePlugin(MassivePlugin plugin) { this.activePlugin = plugin; }

	public boolean isActive() { return this.task != null; }

	@Override
	public void setActive(boolean active)
	{
		if (active == this.isActive()) return;
		if (active)
		{
			this.startTick = Bukkit.getScheduler().getCurrentTick();
			this.previousPeriod = 0;
			this.task = Bukkit.getScheduler().runTaskTimer(this.activePlugin, this, 1, 1);
		}
		else
		{
			this.task.cancel();
			this.task = null;
		}
	}
}
