package com.massivecraft.massivecore.command.requirement;

/**
 * Stand-in for MassiveCore's RequirementAbstract: the base of requirements.
 */
public abstract class RequirementAbstract implements Requirement
{

}
