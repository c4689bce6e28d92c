package com.massivecraft.massivecore.store;

/**
 * Stand-in for MassiveCore's EntityInternal: an object stored inside an entity (as part of its JSON), not by itself.
 */
public class EntityInternal<E extends EntityInternal<E>>
{
}
