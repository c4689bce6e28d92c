package com.massivecraft.massivecore.command.type;

/**
 * Stand-in for MassiveCore's TypeAbstract: the base of Types, knowing the class of what it reads.
 */
public abstract class TypeAbstract<T> implements Type<T>
{
	private final Class<?> clazz;

	public TypeAbstract(Class<?> clazz)
	{
		this.clazz = clazz;
	}
}
