/*
 * Withdraws a named player's alt invitation from the sender's island, which requires MANAGE_ALTS.
 * Only an existing invite is removed, announced to the island and logged. Otherwise only the
 * sender is told that the player was not invited.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.cmd.type.TypeAPlayer;
import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;

public class CmdIslandAltsDeinvite extends IslandCommand {
	
	public CmdIslandAltsDeinvite() {
		this.removeSpasticPerms();
		this.setAliases("deinvite");
		this.setDesc("Deinvite an invited alt from your island");
		this.addParameter(TypeAPlayer.get(), "target");
		this.addRequirements(ReqHasIsland.get());
	}
	
	@Override
	public void perform() throws MassiveException {
		// The target can be any player; nothing here ties them to this island before the invite
		// lookup.
		APlayer alt = (APlayer) this.readArg();
		APlayer player = this.senderAPlayer;
		Island island = this.senderIsland;
		if (!island.hasPerm(player, IslandPerm.MANAGE_ALTS, true)) return;
		
		// Is the player invited as an alt?
		if (island.isInvitedAlt(alt.getUuid())) {
			island.removeInvitedAlts(alt.getUuid());
			island.msg(LangConf.get().msgAltsDeinvited, player.getName(), alt.getName());
			IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), player.getName() + " deinvited " + alt.getName() + " as an alt."));
		} else player.msg(LangConf.get().msgAltsDeinvitedNot);
	}
	
}
