/*
 * Shows the sender's invited alts one page at a time, for members who hold MANAGE_ALTS. Each
 * stored UUID is shown as its APlayer record described relative to the sender.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.Parameter;
import com.massivecraft.massivecore.mson.Mson;
import com.massivecraft.massivecore.pager.Pager;

import java.util.Set;
import java.util.UUID;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqHasIsland;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.objects.IslandPerm;

public class CmdIslandAltsInviteList extends IslandCommand {
	
	public CmdIslandAltsInviteList() {
		this.removeSpasticPerms();
		this.setAliases("invitelist");
		this.setDesc("View alts invited to your island");
		this.addParameter(Parameter.getPage());
		this.addRequirements(ReqHasIsland.get());
	}
	
	@Override
	public void perform() throws MassiveException {
		if (!this.senderIsland.hasPerm(this.senderAPlayer, IslandPerm.MANAGE_ALTS, true)) return;
		
		// The page argument is read only after the permission check passes, so a denied sender
		// never has it parsed here.
		int page = this.readArg();
		Set<UUID> invitedAlts = this.senderIsland.getInvitedAlts();
		// The lambda turns one UUID into a display line through APlayer.get, and it ignores its
		// index argument. An empty set gives the pager no entries.
		Pager<UUID> pager = new Pager<>(this, "Invited Alts", page, invitedAlts, (uuid, index) -> {
			APlayer invited = APlayer.get(uuid);
			return Mson.parse(invited.describeTo(this.senderAPlayer));
		});
		pager.message();
	}
	
}
