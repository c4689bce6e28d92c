/*
 * Toggles a per-player meteor edit mode kept in meteorsSetupIds. Entering it turns every saved
 * chest location that does not hold a chest into a beacon so the spot can be seen. Leaving it
 * turns those same non-chest blocks back to air. Locations that hold a chest are left untouched
 * either way.
 */
package org.alnoria.meteors.cmd;

import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.mixin.MixinMessage;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.alnoria.meteors.Perm;
import org.alnoria.meteors.entity.Chestlocations;
import org.alnoria.meteors.util.LocationUtil;

public class CmdMeteorsSetup extends MeteorsCommand
{
	/**
	 * UUIDs of the players currently in edit mode, held on this command instance.
	 */
	public Set<UUID> meteorsSetupIds = new HashSet<>();

	public CmdMeteorsSetup()
	{
		this.addRequirements(RequirementIsPlayer.get());
		this.addRequirements(RequirementHasPerm.get(Perm.SETUP));
		this.setVisibility(Visibility.SECRET);
	}

	@Override
	public void perform()
	{
		if (meteorsSetupIds.contains(me.getUniqueId()))
		{
			MixinMessage.get().msgOne(me, "&cDisabled meteor edit mode.");
			meteorsSetupIds.remove(me.getUniqueId());
			Chestlocations.get().chestLocations.forEach(s -> {
				if (LocationUtil.unserializeLocation(s).getBlock().getType() != Material.CHEST)
					LocationUtil.unserializeLocation(s).getBlock().setType(Material.AIR);
			});
		}
		else
		{
			MixinMessage.get().msgOne(me, "&aEnabled meteor edit mode. Every chest placed in this mode will be added as a possible chest location and currently placed chests will display as a beacon.");
			meteorsSetupIds.add(me.getUniqueId());
			Chestlocations.get().chestLocations.forEach(s -> {
				if (LocationUtil.unserializeLocation(s).getBlock().getType() != Material.CHEST)
					LocationUtil.unserializeLocation(s).getBlock().setType(Material.BEACON);
			});
		}
	}
}
