/*
 * Command requirement that lets the points commands run only while PointsConf's enabled flag is
 * set. Failures get the colorized not-enabled message from LangConf, and one shared instance
 * serves every command that uses it.
 */
package net.tellabex.goliathskyblock.cmd.req;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementAbstract;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.entity.PointsConf;

import org.bukkit.command.CommandSender;

public class ReqPointsEnabled extends RequirementAbstract {
//----------------------------------------------//
// INSTANCE & CONSTRUCT
//----------------------------------------------//

	private static final ReqPointsEnabled i = new ReqPointsEnabled();
	public static ReqPointsEnabled get() { return i; }

//----------------------------------------------//
// OVERRIDE
//----------------------------------------------//

	@Override
	public boolean apply(CommandSender sender, MassiveCommand command) {
		// Sender and command are ignored, and the flag is read from PointsConf on each check, for
		// players and console alike.
		return PointsConf.get().enabled;
	}

	@Override
	public String createErrorMessage(CommandSender sender, MassiveCommand command) {
		return Txt.colorize(LangConf.get().msgPointsCommandNotEnabled);
	}
}
