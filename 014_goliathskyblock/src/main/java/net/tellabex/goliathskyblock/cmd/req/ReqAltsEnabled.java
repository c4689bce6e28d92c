/*
 * Command requirement that gates the alt commands on Conf's enableIslandAlts flag. apply reads the
 * flag on every check, and createErrorMessage returns the colorized language message that is shown
 * when the flag is off.
 */
package net.tellabex.goliathskyblock.cmd.req;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementAbstract;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.LangConf;

import org.bukkit.command.CommandSender;

public class ReqAltsEnabled extends RequirementAbstract {
	//----------------------------------------------//
	// INSTANCE & CONSTRUCT
	//----------------------------------------------//

	private static final ReqAltsEnabled i = new ReqAltsEnabled();
	/**
	 * Single shared instance; the class keeps no state of its own.
	 */
	public static ReqAltsEnabled get() { return i; }

	//----------------------------------------------//
	// OVERRIDE
	//----------------------------------------------//

	@Override
	public boolean apply(CommandSender sender, MassiveCommand command)
	{
		// The sender is never inspected, so the console and players pass or fail alike.
		return Conf.get().enableIslandAlts;
	}

	@Override
	public String createErrorMessage(CommandSender sender, MassiveCommand command)
	{
		return Txt.colorize(LangConf.get().msgAltsCommandNotEnabled);
	}
}
