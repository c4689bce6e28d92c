/*
 * Hidden "alt" parent that groups six alt subcommands and requires ReqAltsEnabled.
 */
package net.tellabex.goliathskyblock.cmd.island;

import com.massivecraft.massivecore.command.Visibility;

import net.tellabex.goliathskyblock.cmd.IslandCommand;
import net.tellabex.goliathskyblock.cmd.req.ReqAltsEnabled;

public class CmdIslandAlts extends IslandCommand {
	
	public CmdIslandAltsClose cmdIslandAltsClose = new CmdIslandAltsClose();
	public CmdIslandAltsDeinvite cmdIslandAltsDeinvite = new CmdIslandAltsDeinvite();
	public CmdIslandAltsInvite cmdIslandAltsInvite = new CmdIslandAltsInvite();
	public CmdIslandAltsInviteList cmdIslandAltsInviteList = new CmdIslandAltsInviteList();
	public CmdIslandAltsJoin cmdIslandAltsJoin = new CmdIslandAltsJoin();
	public CmdIslandAltsOpen cmdIslandAltsOpen = new CmdIslandAltsOpen();
	
	public CmdIslandAlts() {
		// addAliases appends to the alias list, unlike the setAliases calls in the subcommands.
		this.addAliases("alt");
		this.setVisibility(Visibility.SECRET);
		this.setDesc("Handle island alts");
		this.addRequirements(ReqAltsEnabled.get());
	}
	
}
