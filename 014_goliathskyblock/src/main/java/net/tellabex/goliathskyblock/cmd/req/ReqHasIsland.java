/*
 * Command requirement that passes only when the sender is a player whose APlayer reports having an
 * island. A single stateless instance is shared, and the failure text is the configured message
 * filled with the command's description.
 */
package net.tellabex.goliathskyblock.cmd.req;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementAbstract;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.LangConf;

import org.bukkit.command.CommandSender;

public class ReqHasIsland extends RequirementAbstract
{
	//----------------------------------------------//
	// INSTANCE & CONSTRUCT
	//----------------------------------------------//

	private static ReqHasIsland i = new ReqHasIsland();
	public static ReqHasIsland get() { return i; }

	//----------------------------------------------//
	// OVERRIDE
	//----------------------------------------------//

	@Override
	public boolean apply(CommandSender sender, MassiveCommand command) {
		// The console and other non-player senders fail here without reaching the APlayer lookup.
		if (MUtil.isntPlayer(sender)) return  false;
		APlayer p = APlayer.get(sender);
		return p.hasIsland();
	}

	@Override
	public String createErrorMessage(CommandSender sender, MassiveCommand command) {
		return Txt.parse(LangConf.get().msgMustBeInIsland, getDesc(command));
	}
}
