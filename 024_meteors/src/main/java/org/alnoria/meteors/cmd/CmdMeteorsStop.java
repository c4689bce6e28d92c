/*
 * Ends the running meteor event; the command can also be called as "end".
 */
package org.alnoria.meteors.cmd;

import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;

import org.alnoria.meteors.GameState;
import org.alnoria.meteors.Perm;
import org.alnoria.meteors.entity.Game;

public class CmdMeteorsStop extends MeteorsCommand
{
	public CmdMeteorsStop()
	{
		this.addAliases("end");
		this.addRequirements(RequirementHasPerm.get(Perm.STOP));
	}

	@Override
	public void perform()
	{
		// With no event running, the command does nothing and sends no message.
		if (Game.get().getCurrentGameState() != GameState.WAITING)
		{
			Game.get().stopMeteorEvent(false);
		}
	}
}
