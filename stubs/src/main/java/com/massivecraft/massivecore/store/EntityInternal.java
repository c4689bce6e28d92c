package com.massivecraft.massivecore.store;

/**
<<<<<<< HEAD
 * Stand-in for MassiveCore's EntityInternal: an object stored inside an entity (as part of its JSON), not by itself.
 */
public class EntityInternal<E extends EntityInternal<E>>
{
=======
 * Stand-in for MassiveCore's EntityInternal: the base of Entity, telling whether it is attached to its collection.
 */
public abstract class EntityInternal<E extends EntityInternal<E>>
{
	public abstract boolean attached();
>>>>>>> main
}
