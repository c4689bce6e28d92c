package com.massivecraft.massivecore.store;

/**
 * Stand-in for MassiveCore's EntityInternal: the base of Entity, telling whether it is attached to its collection.
 */
public abstract class EntityInternal<E extends EntityInternal<E>>
{
	public abstract boolean attached();
}
