/*
 * Command requirement that gates the block-value commands on BlockValueConf's enabled flag. A
 * failure returns the colorized not-enabled message from LangConf, and a single shared instance is
 * used.
 */
package net.tellabex.goliathskyblock.cmd.req;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementAbstract;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathskyblock.entity.BlockValueConf;
import net.tellabex.goliathskyblock.entity.LangConf;

import org.bukkit.command.CommandSender;

public class ReqValueEnabled extends RequirementAbstract {
	//----------------------------------------------//
	// INSTANCE & CONSTRUCT
	//----------------------------------------------//

	private static final ReqValueEnabled i = new ReqValueEnabled();
	public static ReqValueEnabled get() { return i; }

	//----------------------------------------------//
	// OVERRIDE
	//----------------------------------------------//

	@Override
	public boolean apply(CommandSender sender, MassiveCommand command)
	{
		// The flag is read on every check and does not depend on who sends the command, so the
		// console is blocked or allowed exactly as players are.
		return BlockValueConf.get().enabled;
	}

	@Override
	public String createErrorMessage(CommandSender sender, MassiveCommand command)
	{
		return Txt.colorize(LangConf.get().msgValueCommandNotEnabled);
	}
}
