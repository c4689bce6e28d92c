/*
 * Raises token drops by the player's combined TOKEN boost percentage; IntegrationGoliathTokenShop
 * reaches this singleton listener through get().
 */
package net.tellabex.goliathboosters.integration.goliathtokenshop;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathboosters.engine.BoosterEngine;
import net.tellabex.goliathboosters.objects.BoosterType;
import net.tellabex.goliathtokenshop.event.TokenDropEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class EngineGoliathTokenShop extends Engine {

    private static final EngineGoliathTokenShop instance = new EngineGoliathTokenShop();

    public static EngineGoliathTokenShop get() {
        return instance;
    }

    /**
     * MONITOR runs after lower priorities have set the amount, and cancelled drops are skipped.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onStackKill(TokenDropEvent event) {
        Player player = event.getPlayer();
        int totalBoost = BoosterEngine.get().getCombinedTotalBoost(player, BoosterType.TOKEN);
        long amount = event.getAmount();

        if (totalBoost <= 0) return;

        // The boost is a percent, so 200 tokens at 25 give 250; the long cast truncates, so 7
        // tokens at 10 give 7.7, which becomes 7.
        event.setAmount((long) (amount + (amount * 0.01 * totalBoost)));
    }

}
