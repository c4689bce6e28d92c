package com.massivecraft.massivecore.store;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/**
 * Stand-in for MassiveCore's SenderEntity: the stored record of one player, whose id is the player's UUID.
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
	 * The player's name, as the server knows it; the id when it knows none.
	 */
	public String getName()
	{
		UUID uuid = this.getUuid();
		if (uuid == null) return this.getId();
		OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
		return player.getName() != null ? player.getName() : this.getId();
	}
}
