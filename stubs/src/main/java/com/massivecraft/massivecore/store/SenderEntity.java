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

	// -------------------------------------------- //
	// PLAYER
	// -------------------------------------------- //

	/**
	 * The player, when online; else null.
	 */
	public org.bukkit.entity.Player getPlayer()
	{
		UUID uuid = this.getUuid();
		if (uuid == null) return null;
		org.bukkit.entity.Player player = Bukkit.getPlayer(uuid);
		return player != null && player.isOnline() ? player : null;
	}

	public boolean isOnline() { return this.getPlayer() != null; }
	public boolean isOffline() { return ! this.isOnline(); }

	/**
	 * When the player was last on: now while online, else when the server saw them leave (0 when never).
	 */
	public long getLastPlayed()
	{
		if (this.isOnline()) return System.currentTimeMillis();
		UUID uuid = this.getUuid();
		return uuid == null ? 0 : Bukkit.getOfflinePlayer(uuid).getLastPlayed();
	}

	// -------------------------------------------- //
	// MESSAGES
	// -------------------------------------------- //

	/**
	 * To the player when online, parsed (Txt.parse) and formatted with the arguments.
	 */
	public boolean msg(String msg, Object... args)
	{
		org.bukkit.entity.Player player = this.getPlayer();
		if (player == null) return false;
		player.sendMessage(com.massivecraft.massivecore.util.Txt.parse(msg, args));
		return true;
	}

	public boolean msg(java.util.Collection<String> msgs)
	{
		org.bukkit.entity.Player player = this.getPlayer();
		if (player == null) return false;
		for (String msg : msgs) player.sendMessage(com.massivecraft.massivecore.util.Txt.parse(msg));
		return true;
	}

	/**
	 * A chat line (Mson) to the player when online.
	 */
	public boolean message(com.massivecraft.massivecore.mson.Mson mson)
	{
		org.bukkit.entity.Player player = this.getPlayer();
		if (player == null) return false;
		mson.sendTo(player);
		return true;
	}

	// -------------------------------------------- //
	// PERMISSIONS
	// -------------------------------------------- //

	public boolean hasPermission(Object permission, boolean verbose)
	{
		return this.hasPermission(permission, null, verbose);
	}

	/**
	 * Whether the player (online) has the permission; when not and verbose, the player is told.
	 */
	public boolean hasPermission(Object permission, Boolean standard, boolean verbose)
	{
		org.bukkit.entity.Player player = this.getPlayer();
		if (player == null) return standard != null && standard;
		return com.massivecraft.massivecore.util.PermissionUtil.hasPermission(player, permission, verbose);
	}
}
