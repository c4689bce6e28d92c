package com.massivecraft.massivecore;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

/**
 * Stand-in for MassiveCore's ModuloRepeatTask: while active it looks every tick at the clock and calls invoke(now)
 * each time the current time passes into a new period of getDelayMillis() milliseconds.
 */
public abstract class ModuloRepeatTask implements Active, Runnable
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private long delayMillis;
	private long previousPeriod;
	private BukkitTask task;

	public long getDelayMillis() { return this.delayMillis; }
	public void setDelayMillis(long delayMillis) { this.delayMillis = delayMillis; }

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public ModuloRepeatTask()
	{
		this(1000L);
	}

	public ModuloRepeatTask(long delayMillis)
	{
		this.delayMillis = delayMillis;
	}

	// -------------------------------------------- //
	// ACTIVE
	// -------------------------------------------- //

	private MassivePlugin activePlugin;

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
			this.previousPeriod = this.period(System.currentTimeMillis());
			this.task = Bukkit.getScheduler().runTaskTimer(this.activePlugin, this, 1, 1);
		}
		else
		{
			this.task.cancel();
			this.task = null;
		}
	}

	// -------------------------------------------- //
	// RUN
	// -------------------------------------------- //

	private long period(long now)
	{
		long delay = this.getDelayMillis();
		return delay <= 0 ? -1 : now / delay;
	}

	@Override
	public void run()
	{
		long now = System.currentTimeMillis();
		long period = this.period(now);
		if (period < 0 || period == this.previousPeriod) return;
		this.previousPeriod = period;
		this.invoke(now);
	}

	public abstract void invoke(long now);
}
