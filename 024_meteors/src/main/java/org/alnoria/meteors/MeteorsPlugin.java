/*
 * Entry point of the plugin. Enabling runs the licence check first and activates the plugin's
 * components only when it passes; otherwise it disables the plugin. On shutdown any running event
 * is stopped and every saved chest location is cleared to air.
 */
package org.alnoria.meteors;

import com.massivecraft.massivecore.MassivePlugin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.alnoria.meteors.entity.Chestlocations;
import org.alnoria.meteors.entity.Game;
import org.alnoria.meteors.util.LocationUtil;

public final class MeteorsPlugin extends MassivePlugin
{
	/**
	 * Singleton set by the constructor, so get() returns null until the server creates the plugin.
	 */
	private static MeteorsPlugin i;

	public MeteorsPlugin()
	{
		MeteorsPlugin.i = this;
	}

	public static MeteorsPlugin get()
	{
		return i;
	}

	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //

	@Override
	public boolean isVersionSynchronized()
	{
		return false;
	}

	@Override
	public void onEnableInner()
	{
		boolean isAllowed = AuthAPI.checkLicense();

		if (!isAllowed)
		{
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}

		this.activateAuto();
	}

	@Override
	public void onDisable()
	{
		// Refused at the licence check, nothing was activated: there is no game to stop and no location to clear.
		if (Chestlocations.get() == null)
		{
			super.onDisable();
			return;
		}

		// The running event is stopped before the chest blocks are cleared below.
		if (Game.get().getCurrentGameState() != GameState.WAITING)
		{
			Game.get().stopMeteorEvent(false);
		}

		Chestlocations.get().chestLocations.forEach(s -> {
			LocationUtil.unserializeLocation(s).getBlock().setType(Material.AIR);
		});

		super.onDisable();
	}

}
