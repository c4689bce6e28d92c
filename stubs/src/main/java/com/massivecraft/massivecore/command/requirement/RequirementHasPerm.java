package com.massivecraft.massivecore.command.requirement;

import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.util.Txt;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for MassiveCore's RequirementHasPerm: the sender has the permission.
 */
public class RequirementHasPerm extends RequirementAbstract
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	public static RequirementHasPerm get(String permission) { return new RequirementHasPerm(permission); }

	/**
	 * A permission given as an object with an id (a plug-in's permission enum).
	 */
	public static RequirementHasPerm get(Object permission) { return new RequirementHasPerm(com.massivecraft.massivecore.util.PermissionUtil.asPermissionId(permission)); }

	private final String permission;

	private RequirementHasPerm(String permission)
	{
		this.permission = permission;
	}

	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //

	@Override
	public boolean apply(CommandSender sender, MassiveCommand command)
	{
		return sender.hasPermission(this.permission);
	}

	@Override
	public String createErrorMessage(CommandSender sender, MassiveCommand command)
	{
		String desc = command.getDesc() == null ? "do that" : Character.toLowerCase(command.getDesc().charAt(0)) + command.getDesc().substring(1);
		return Txt.parse("<b>You don't have permission to %s.", desc);
	}
}
