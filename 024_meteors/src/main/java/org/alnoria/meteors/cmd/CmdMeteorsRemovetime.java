/*
 * Removes a start time from MConf's meteor schedule, using the same colon-and-digits check as the
 * add command. Its messages use <b> tags rather than & colour codes.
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

public class CmdMeteorsRemovetime extends MeteorsCommand
{
	public CmdMeteorsRemovetime()
	{
		this.addParameter(TypeString.get(), "time");
		this.setVisibility(Visibility.SECRET);
		this.addRequirements(RequirementHasPerm.get(Perm.REMOVETIME));
		this.addRequirements(RequirementIsPlayer.get());
	}

	@Override
	public void perform() throws MassiveException
	{
		String time = this.readArg();

		// A time without a colon is refused here before the split, which would otherwise yield
		// only one part.
		if (!time.contains(":"))
		{
			MixinMessage.get().msgOne(me, "<b>That is not a valid time.");
		}
		else if (StringUtils.isNumeric(time.split(":")[0]) && StringUtils.isNumeric(time.split(":")[1]))
		{
			// Removal matches the exact stored string, so "9:05" will not remove a stored "09:05".
			if (MConf.get().getMeteorsTimes().contains(time))
			{
				MConf.get().getMeteorsTimes().remove(time);
				MixinMessage.get().msgOne(me, "<b>There is no longer a meteor event scheduled for that time.");
			}
			else
			{
				MixinMessage.get().msgOne(me, "<b>There are no meteor events scheduled at that time.");
			}
		}
		else
		{
			MixinMessage.get().msgOne(me, "<b>That is not a valid time.");
		}
	}
}
