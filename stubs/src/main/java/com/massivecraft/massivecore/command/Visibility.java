package com.massivecraft.massivecore.command;

/**
 * Stand-in for MassiveCore's Visibility: whether a command is listed in its parent's help (SECRET and INVISIBLE
 * commands still run).
 */
public enum Visibility
{
	VISIBLE,
	SECRET,
	INVISIBLE,
}
