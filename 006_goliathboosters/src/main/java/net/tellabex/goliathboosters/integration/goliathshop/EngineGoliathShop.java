/*
 * Listens for GoliathShop sale events and adds the seller's combined MONEY booster percentage to
 * the sale's boost.
 */
package net.tellabex.goliathboosters.integration.goliathshop;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathboosters.engine.BoosterEngine;
import net.tellabex.goliathboosters.objects.BoosterType;
import net.tellabex.goliathshop.event.ShopSellEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;

public class EngineGoliathShop extends Engine {

    private static final EngineGoliathShop instance = new EngineGoliathShop();
    public static EngineGoliathShop get() { return instance; }

    @EventHandler
    public void onPreTransaction(ShopSellEvent event) {
        Player player = event.getPlayer();
        int totalBoost = BoosterEngine.get().getCombinedTotalBoost(player, BoosterType.MONEY);
        // Totals of zero or below are skipped, so this listener never lowers a sale.
        if (totalBoost <= 0) return;
        event.addSellBoost(totalBoost);
    }

}
