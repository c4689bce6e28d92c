/*
 * Refreshes the GUI once on load and then, when getRefreshTicks() is above zero, on a repeating
 * task that each reload and closeGui cancel first.
 */
package com.massivecraft.massivecore.gui.types;

import com.massivecraft.massivecore.MassiveCore;
import com.massivecraft.massivecore.gui.BaseGui;
import com.massivecraft.massivecore.gui.configuration.GuiDesign;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * Stand-in for the maker's RefreshGui (MassiveCore fork): a GUI that is refreshed when it opens and, while it is open,
 * every getRefreshTicks() ticks (0: never again).
 */
public abstract class RefreshGui extends BaseGui
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private BukkitTask refreshTask;

	// -------------------------------------------- //
	// CONSTRUCT
	// -------------------------------------------- //

	public RefreshGui(Player player, GuiDesign guiDesign)
	{
		super(player, guiDesign);
	}

	// -------------------------------------------- //
	// ABSTRACT
	// -------------------------------------------- //

	public abstract long getRefreshTicks();

	public abstract void refresh();

	// -------------------------------------------- //
	// OPEN & CLOSE
	// -------------------------------------------- //

	@Override
	protected void loadGui()
	{
		super.loadGui();
		this.refresh();
		if (this.refreshTask != null) this.refreshTask.cancel();
		this.refreshTask = null;
		long ticks = this.getRefreshTicks();
		if (ticks > 0) this.refreshTask = Bukkit.getScheduler().runTaskTimer(MassiveCore.get(), this::refresh, ticks, ticks);
	}

	@Override
	protected void closeGui()
	{
		super.closeGui();
		if (this.refreshTask != null) this.refreshTask.cancel();
		this.refreshTask = null;
	}
}
