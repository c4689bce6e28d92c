/*
 * Inverse of the has-island requirement: it passes only for a player sender whose APlayer has no
 * island, as one shared stateless instance.
 */
package net.tellabex.goliathskyblock.cmd.req;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementAbstract;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.LangConf;

import org.bukkit.command.CommandSender;

public class ReqHasntIsland extends RequirementAbstract
{
	//----------------------------------------------//
	// INSTANCE & CONSTRUCT
	//----------------------------------------------//

	private static ReqHasntIsland i = new ReqHasntIsland();
	public static ReqHasntIsland get() { return i; }

	//----------------------------------------------//
	// OVERRIDE
	//----------------------------------------------//

	@Override
	public boolean apply(CommandSender sender, MassiveCommand command) {
		// Non-players fail here too, so this is not a plain negation of ReqHasIsland; the console
		// fails both checks.
		if (MUtil.isntPlayer(sender)) return  false;
		APlayer p = APlayer.get(sender);
		return !p.hasIsland();
	}

	@Override
	public String createErrorMessage(CommandSender sender, MassiveCommand command) {
		// The message is parsed with no arguments, whereas ReqHasIsland passes the command
		// description into its message.
		return Txt.parse(LangConf.get().msgMustLeaveIsland);
	}
}
