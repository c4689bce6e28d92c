/*
 * Reads and changes balances through Vault's Economy service, looked up on every call. An account
 * that is not an OfflinePlayer or UUID, or a missing economy, makes get give 0 and makes spawn and
 * despawn return false. The cause argument is ignored.
 */
package com.massivecraft.massivecore.money;

import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Stand-in for MassiveCore's Money: balances through the Economy service that Vault registers. An account is given
 * as a player or as a player's UUID; with no economy on the server every balance is 0 and nothing changes.
 */
public class Money
{
	// -------------------------------------------- //
	// ECONOMY
	// -------------------------------------------- //

	private static Economy getEconomy()
	{
		RegisteredServiceProvider<Economy> registration = Bukkit.getServicesManager().getRegistration(Economy.class);
		return registration == null ? null : registration.getProvider();
	}

	private static OfflinePlayer getAccount(Object account)
	{
		if (account instanceof OfflinePlayer) return (OfflinePlayer) account;
		if (account instanceof UUID) return Bukkit.getOfflinePlayer((UUID) account);
		return null;
	}

	// -------------------------------------------- //
	// BALANCE
	// -------------------------------------------- //

	public static double get(Object account)
	{
		Economy economy = getEconomy();
		OfflinePlayer player = getAccount(account);
		if (economy == null || player == null) return 0;
		return economy.getBalance(player);
	}

	/**
	 * Whether the account holds at least the amount.
	 */
	public static boolean has(Object account, double amount)
	{
		return get(account) >= amount;
	}

	/**
	 * Money made: added to the account. The cause is who or what made it (null for none).
	 */
	public static boolean spawn(Object to, Object cause, double amount)
	{
		Economy economy = getEconomy();
		OfflinePlayer player = getAccount(to);
		if (economy == null || player == null) return false;
		return economy.depositPlayer(player, amount).transactionSuccess();
	}

	/**
	 * Money destroyed: taken from the account; false when it does not hold the amount.
	 */
	public static boolean despawn(Object from, Object cause, double amount)
	{
		Economy economy = getEconomy();
		OfflinePlayer player = getAccount(from);
		if (economy == null || player == null) return false;
		return economy.withdrawPlayer(player, amount).transactionSuccess();
	}
}
