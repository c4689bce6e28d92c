package com.massivecraft.massivecore;

/**
 * Stand-in for MassiveCore's Named: something with a name.
 */
public interface Named
{
	String getName();
}
