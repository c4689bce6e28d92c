package com.massivecraft.massivecore.command.requirement;

/**
 * Stand-in for MassiveCore's RequirementAbstract: the base of requirements.
 */
public abstract class RequirementAbstract implements Requirement
{
	/**
	 * What the command does, lower-cased first letter, for messages ("do that" when it has no description).
	 */
	public static String getDesc(com.massivecraft.massivecore.command.MassiveCommand command)
	{
		String desc = command.getDesc();
		if (desc == null || desc.isEmpty()) return "do that";
		return Character.toLowerCase(desc.charAt(0)) + desc.substring(1);
	}

}
