package com.massivecraft.massivecore;

/**
 * Stand-in for the MassiveCore plug-in itself: loaded before the plug-ins that depend on it.
 */
public class MassiveCore extends MassivePlugin
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static MassiveCore i;
	public static MassiveCore get() { return i; }
	public MassiveCore() { MassiveCore.i = this; }
}
