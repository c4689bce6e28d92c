package net.tellabex.goliathtokenshop.entity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

/**
 * Stand-in for the GoliathTokenShop plug-in's TPlayer: a player's token balance and the tokens they obtained in all,
 * kept while the server runs.
 */
public class TPlayer
{
	// -------------------------------------------- //
	// INSTANCES
	// -------------------------------------------- //

	private static final Map<UUID, TPlayer> players = new ConcurrentHashMap<>();

	/**
	 * The TPlayer of a Player or of a UUID, made on first use.
	 */
	public static TPlayer get(Object object)
	{
		UUID id = object instanceof Player ? ((Player) object).getUniqueId() : (UUID) object;
		return players.computeIfAbsent(id, key -> new TPlayer());
	}

	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private int tokenAmount;
	private int tokensObtained;

	public int getTokenAmount() { return this.tokenAmount; }
	public int getTokensObtained() { return this.tokensObtained; }

	public void addTokenAmount(int amount) { this.tokenAmount += amount; }
	public void incrementTokensObtained(int amount) { this.tokensObtained += amount; }
}
