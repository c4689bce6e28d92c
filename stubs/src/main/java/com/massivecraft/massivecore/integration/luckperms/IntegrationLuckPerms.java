/*
 * Reads and grants a player's permissions through the LuckPerms service from Bukkit's services
 * manager, saving the user after each grant.
 */
package com.massivecraft.massivecore.integration.luckperms;

import java.util.concurrent.TimeUnit;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.types.PermissionNode;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Stand-in for the maker's IntegrationLuckPerms (MassiveCore fork): a player's permissions through the LuckPerms API,
 * served by the LuckPerms plug-in.
 */
public class IntegrationLuckPerms
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static final IntegrationLuckPerms i = new IntegrationLuckPerms();
	public static IntegrationLuckPerms get() { return i; }

	// -------------------------------------------- //
	// PERMISSIONS
	// -------------------------------------------- //

	private LuckPerms getLuckPerms()
	{
		return Bukkit.getServicesManager().load(LuckPerms.class);
	}

	/**
	 * Whether LuckPerms gives the player the permission.
	 */
	public boolean hasPermission(Player player, String permission)
	{
		User user = this.getLuckPerms().getUserManager().getUser(player.getUniqueId());
		return user.getCachedData().getPermissionData().checkPermission(permission).asBoolean();
	}

	/**
	 * Gives the player the permission for that many milliseconds; for good when the duration is null.
	 */
	public void givePermission(Player player, String permission, Long durationMs)
	{
		LuckPerms luckPerms = this.getLuckPerms();
		User user = luckPerms.getUserManager().getUser(player.getUniqueId());
		PermissionNode.Builder builder = luckPerms.getNodeBuilderRegistry().forPermission().permission(permission);
		if (durationMs != null) builder.expiry(durationMs, TimeUnit.MILLISECONDS);
		user.data().add(builder.build());
		luckPerms.getUserManager().saveUser(user);
	}
}
