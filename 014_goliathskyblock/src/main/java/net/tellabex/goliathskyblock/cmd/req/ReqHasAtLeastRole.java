/*
 * Command requirement that passes only for a player sender whose role is at least a given Rel, or
 * who is in override mode. Unlike the singleton requirements, get builds a new instance on each
 * call, fixed to one Rel. The error message names that Rel and the command's description.
 */
package net.tellabex.goliathskyblock.cmd.req;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementAbstract;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.Rel;

import org.bukkit.command.CommandSender;

public class ReqHasAtLeastRole extends RequirementAbstract
{
	public static ReqHasAtLeastRole get(Rel rel) { return new ReqHasAtLeastRole(rel); }

	//----------------------------------------------//
	// FIELDS
	//----------------------------------------------//
	
	private final Rel rel;
	public Rel getRel() { return this.rel; }

	//----------------------------------------------//
	// CONSTRUCTORS
	//----------------------------------------------//
	
	private ReqHasAtLeastRole(Rel rel) { this.rel = rel; }

	//----------------------------------------------//
	// OVERRIDES
	//----------------------------------------------//
	
	@Override
	public boolean apply(CommandSender sender, MassiveCommand command)
	{
		// Non-player senders such as the console always fail here, before any APlayer lookup.
		if (MUtil.isntPlayer(sender)) return false;
		APlayer aplayer = APlayer.get(sender);
		// Override mode short-circuits the role check, so such a player passes whatever their role
		// is.
		return aplayer.isOverriding() || aplayer.getRole().isAtLeast(this.rel);
	}

	@Override
	public String createErrorMessage(CommandSender sender, MassiveCommand command)
	{
		return Txt.parse(LangConf.get().msgMustHaveRole, Txt.getNicedEnum(this.getRel()), getDesc(command));
	}

}
