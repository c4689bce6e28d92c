package net.tellabex.goliathshop;

import net.tellabex.goliathshop.event.ShopSellEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the GoliathShop plug-in, looked up by the name "GoliathShop": a sale fires ShopSellEvent, and the
 * player is paid the price raised by the sell boost (percent) the listeners added.
 */
public class GoliathShop extends JavaPlugin {

    /** What the player is paid for a sale at the given price. */
    public double sell(Player player, double price) {
        ShopSellEvent event = new ShopSellEvent(player, price);
        getServer().getPluginManager().callEvent(event);
        return price + (price * 0.01 * event.getSellBoost());
    }
}
