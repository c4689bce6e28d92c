/*
 * Raises ShopGUIPlus transaction prices by the player's combined MONEY boost for every action
 * except buying, so sales pay out more while purchases keep their normal price.
 */
package net.tellabex.goliathboosters.integration.shopguiplus;

import com.massivecraft.massivecore.Engine;

import net.brcdev.shopgui.event.ShopPreTransactionEvent;
import net.brcdev.shopgui.shop.ShopManager;
import net.tellabex.goliathboosters.engine.BoosterEngine;
import net.tellabex.goliathboosters.objects.BoosterType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;

public class EngineShopGuiPlus extends Engine {

    private static final EngineShopGuiPlus instance = new EngineShopGuiPlus();

    public static EngineShopGuiPlus get() {
        return instance;
    }

    @EventHandler
    public void onPreTransaction(ShopPreTransactionEvent event) {
        Player player = event.getPlayer();
        // This check comes before the boost lookup, so purchases skip it entirely.
        if (event.getShopAction() == ShopManager.ShopAction.BUY) return;
        int totalBoost = BoosterEngine.get().getCombinedTotalBoost(player, BoosterType.MONEY);
        double price = event.getPrice();

        if (totalBoost <= 0) return;

        // A price of 100 at a boost of 50 becomes 100 + 100 * 0.01 * 50 = 150.
        event.setPrice(price + (price * 0.01 * totalBoost));
    }
}
