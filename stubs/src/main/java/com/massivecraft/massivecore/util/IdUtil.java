package com.massivecraft.massivecore.util;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for MassiveCore's IdUtil: the stored id (UUID text) of a player, a player name or a UUID; null when the
 * server knows no such player.
 */
public class IdUtil
{
	public static String getId(Object senderObject)
	{
		if (senderObject == null) return null;
		if (senderObject instanceof OfflinePlayer) return ((OfflinePlayer) senderObject).getUniqueId().toString();
		if (senderObject instanceof UUID) return senderObject.toString();
		// Non-player senders give their name here; MassiveCore's IdUtil gives the console the id
		// @console.
		if (senderObject instanceof CommandSender) return ((CommandSender) senderObject).getName();
		String text = senderObject.toString();
		try
		{
			return UUID.fromString(text).toString();
		}
		catch (IllegalArgumentException notUuid)
		{
			for (OfflinePlayer player : Bukkit.getOfflinePlayers())
			{
				if (text.equalsIgnoreCase(player.getName())) return player.getUniqueId().toString();
			}
			return null;
		}
	}
}
