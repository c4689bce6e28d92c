package com.massivecraft.massivecore.store;

/**
 * Stand-in for MassiveCore's EntityInternal: the base of Entity, telling whether it is attached to its collection; an
 * object stored inside an entity (as part of its JSON) is one too, and is not attached by itself.
 */
public class EntityInternal<E extends EntityInternal<E>>
{
	public boolean attached()
	{
		return false;
	}
}
