/*
 * Ties this plugin to GoliathTokenShop under that plugin name and passes token grants to its
 * engine only while the integration is active.
 */
package net.tellabex.goliathenchants.integration.goliathtokenshop;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.Integration;

import org.bukkit.entity.Player;

public class IntegrationGoliathTokenShop extends Integration {

	private static final IntegrationGoliathTokenShop instance = new IntegrationGoliathTokenShop();

	public static IntegrationGoliathTokenShop get() {
		return instance;
	}

	private IntegrationGoliathTokenShop() {
		this.setPluginName("GoliathTokenShop");
	}

	@Override
	public Engine getEngine() {
		return EngineGoliathTokenShop.get();
	}

	public void addTokens(Player player, int amount) {
		// Grants are dropped without notice when the integration is inactive, so callers need no
		// check of their own.
		if (!isIntegrationActive()) return;

		EngineGoliathTokenShop.get().addTokens(player, amount);
	}

}
