package com.massivecraft.massivecore.util;

import org.bukkit.entity.Player;

/**
 * Stand-in for the maker's XpUtil (021 named it ExpUtil): a player's experience as one total, by Minecraft's level
 * maths (since 1.8).
 */
public class XpUtil
{
	// -------------------------------------------- //
	// LEVEL MATHS
	// -------------------------------------------- //

	/**
	 * The experience from the start of the level to the next.
	 */
	public static int getExpToNextLevel(int level)
	{
		if (level >= 31) return 9 * level - 158;
		if (level >= 16) return 5 * level - 38;
		return 2 * level + 7;
	}

	/**
	 * The experience from nothing to the start of the level.
	 */
	public static int getExpAtLevel(int level)
	{
		if (level >= 32) return (int) (4.5 * level * level - 162.5 * level + 2220);
		if (level >= 17) return (int) (2.5 * level * level - 40.5 * level + 360);
		return level * level + 6 * level;
	}

	// -------------------------------------------- //
	// PLAYER
	// -------------------------------------------- //

	public static int getTotalExperience(Player player)
	{
		int level = player.getLevel();
		return getExpAtLevel(level) + Math.round(player.getExp() * getExpToNextLevel(level));
	}

	public static void setTotalExperience(Player player, int exp)
	{
		if (exp < 0) exp = 0;
		int level = 0;
		while (getExpAtLevel(level + 1) <= exp) level++;
		player.setLevel(level);
		player.setExp((exp - getExpAtLevel(level)) / (float) getExpToNextLevel(level));
		player.setTotalExperience(exp);
	}
}
