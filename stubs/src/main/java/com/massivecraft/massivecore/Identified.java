package com.massivecraft.massivecore;

/**
 * Stand-in for MassiveCore's Identified: something with an id.
 */
public interface Identified
{
	String getId();
}
