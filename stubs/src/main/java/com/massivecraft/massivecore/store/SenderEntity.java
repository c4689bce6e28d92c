package com.massivecraft.massivecore.store;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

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
}
