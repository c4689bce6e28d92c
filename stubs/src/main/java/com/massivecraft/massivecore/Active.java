package com.massivecraft.massivecore;

/**
 * Stand-in for MassiveCore's Active: what a MassivePlugin activates (colls, commands, engines) and deactivates again
 * when it is disabled.
 */
public interface Active
{
	void setActive(boolean active);

	void setActivePlugin(MassivePlugin plugin);
}
