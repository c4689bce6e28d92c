package com.massivecraft.massivecore;

import org.bukkit.ChatColor;

/**
 * Stand-in for MassiveCore's Colorized: something with a colour.
 */
public interface Colorized
{
	ChatColor getColor();
}
