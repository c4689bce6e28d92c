/*
 * Hidden command that credits a named player with flight time for one vote. It is guarded by the
 * ADDVOTE permission instead of island permissions. When vote-to-fly is off in Conf it does
 * nothing and sends no message.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.type.TypeAPlayer;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.objects.Permission;

public class CmdIslandAddVote extends IslandCommand {
	
	// -------------------------------------------- //
	// META
	// -------------------------------------------- //
	
	public CmdIslandAddVote() {
		// Clears the inherited permission setup, so the ADDVOTE requirement below is the only
		// permission gate.
		this.removeSpasticPerms();
		this.setAliases("addvote");
		this.setDesc("Add a vote to a specific player");
		this.setVisibility(Visibility.SECRET);
		this.addParameter(TypeAPlayer.get(), "player");
		this.addRequirements(RequirementHasPerm.get(Permission.ADDVOTE));
	}
	
	// -------------------------------------------- //
	// OVERRIDES
	// -------------------------------------------- //
	
	@Override
	public void perform() throws MassiveException {
		// Returns silently, so the sender gets no sign that the vote was ignored.
		if (!Conf.get().voteToFly) return;
		
		APlayer voter = this.readArg();
		voter.addFlightTime(Conf.get().addTimePerVote);
		// Flight is switched on only for an online player who passes canEnableFly. An offline
		// player only receives the time added on the line above.
		if (voter.isOnline() && voter.canEnableFly()) voter.getPlayer().setAllowFlight(true);
	}
	
}
