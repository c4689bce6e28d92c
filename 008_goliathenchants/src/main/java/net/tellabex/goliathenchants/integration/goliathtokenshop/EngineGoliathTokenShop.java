/*
 * Credits tokens in the GoliathTokenShop plugin's per-player data, reached through one shared
 * instance.
 */
package net.tellabex.goliathenchants.integration.goliathtokenshop;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathtokenshop.entity.TPlayer;

import org.bukkit.entity.Player;

public class EngineGoliathTokenShop extends Engine {

	// -------------------------------------------- INSTANCE --------------------------------------------- //

	private static final EngineGoliathTokenShop instance = new EngineGoliathTokenShop();

	public static EngineGoliathTokenShop get() {
		return instance;
	}

	public void addTokens(Player player, int amount) {
		TPlayer tPlayer = TPlayer.get(player);

		// The same amount is added both to the player's token amount and to the tally of tokens
		// obtained.
		tPlayer.addTokenAmount(amount);
		tPlayer.incrementTokensObtained(amount);
	}

}
