/*
 * Starts a meteor event on demand when none is running.
 */
package org.alnoria.meteors.cmd;

import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.mixin.MixinMessage;

import org.alnoria.meteors.GameState;
import org.alnoria.meteors.Perm;
import org.alnoria.meteors.entity.Game;

public class CmdMeteorsStart extends MeteorsCommand
{
	public CmdMeteorsStart()
	{
		this.addRequirements(RequirementHasPerm.get(Perm.START));
	}

	@Override
	public void perform()
	{
		if (Game.get().getCurrentGameState() == GameState.WAITING)
		{
			// startMeteorEvent returns null on success, or else a reason it could not start, which
			// is shown to the sender in red.
			String error = Game.get().startMeteorEvent();
			if (error != null)
			{
				MixinMessage.get().msgOne(sender, "&c%s", error);
			}
		}
		else
		{
			MixinMessage.get().msgOne(sender, "&cThere is already currently a meteor event active.");
		}
	}
}
