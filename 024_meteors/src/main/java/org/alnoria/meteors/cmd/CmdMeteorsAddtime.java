/*
 * Adds a daily HH:MM start time to MConf's meteor schedule, refusing malformed or duplicate
 * entries.
 */
package org.alnoria.meteors.cmd;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.requirement.RequirementIsPlayer;
import com.massivecraft.massivecore.command.type.primitive.TypeString;
import com.massivecraft.massivecore.mixin.MixinMessage;

import org.apache.commons.lang.StringUtils;
import org.alnoria.meteors.Perm;
import org.alnoria.meteors.entity.MConf;

public class CmdMeteorsAddtime extends MeteorsCommand
{
	public CmdMeteorsAddtime()
	{
		this.addParameter(TypeString.get(), "time");
		this.setVisibility(Visibility.SECRET);
		this.addRequirements(RequirementHasPerm.get(Perm.ADDTIME));
		this.addRequirements(RequirementIsPlayer.get());
	}

	@Override
	public void perform() throws MassiveException
	{
		String time = this.readArg();

		// Only the first two colon-separated parts are checked, each for digits only, and no hour
		// or minute range is enforced. "18:00" passes, "six:00" does not.
		if (time.contains(":") && StringUtils.isNumeric(time.split(":")[0]) && StringUtils.isNumeric(time.split(":")[1]))
		{
			// Duplicates are matched as exact strings, so "9:05" and "09:05" count as different
			// times.
			if (!MConf.get().getMeteorsTimes().contains(time))
			{
				MConf.get().getMeteorsTimes().add(time);
				MixinMessage.get().msgOne(me, "&aA meteor event has been scheduled for that time.");
			}
			else
			{
				MixinMessage.get().msgOne(me, "&cA meteor event is already scheduled at that time.");
			}
		}
		else
		{
			MixinMessage.get().msgOne(me, "&cThat is not a valid time.");
		}
	}
}
