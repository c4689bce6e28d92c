package com.massivecraft.massivecore.store;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

import com.massivecraft.massivecore.util.Txt;

/**
 * Stand-in for MassiveCore's SenderEntity: the entity of one player, stored under the player's UUID.
 */
public class SenderEntity<E extends SenderEntity<E>> extends Entity<E>
{
	/**
	 * The player's UUID; null when the id is not one.
	 */
	public UUID getUuid()
	{
		try
		{
			return UUID.fromString(this.getId());
		}
		catch (IllegalArgumentException | NullPointerException e)
		{
			return null;
		}
	}

	/**
	 * The name of the player whose UUID is this entity's id (null when the server does not know it).
	 */
	public String getName()
	{
		OfflinePlayer player = Bukkit.getOfflinePlayer(UUID.fromString(this.getId()));
		return player.getName();
	}

	/**
	 * The player, when online; else null.
	 */
	public Player getPlayer()
	{
		return Bukkit.getPlayer(UUID.fromString(this.getId()));
	}

	/**
	 * To the player when online, parsed (Txt.parse) and formatted with the arguments.
	 */
	public void msg(String msg, Object... args)
	{
		Player player = this.getPlayer();
		if (player != null) player.sendMessage(Txt.parse(msg, args));
	}
}
