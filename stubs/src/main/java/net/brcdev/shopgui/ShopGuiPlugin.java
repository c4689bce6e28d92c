package net.brcdev.shopgui;

import net.brcdev.shopgui.event.ShopPreTransactionEvent;
import net.brcdev.shopgui.shop.ShopManager;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the ShopGUIPlus plug-in, looked up by the name "ShopGUIPlus": a transaction fires
 * ShopPreTransactionEvent first and goes through at the price the listeners leave, unless one cancels it.
 */
public class ShopGuiPlugin extends JavaPlugin {

    /** The price the player is paid (SELL) or pays (BUY); -1 when a listener cancelled the transaction. */
    public double transact(Player player, ShopManager.ShopAction shopAction, double price) {
        ShopPreTransactionEvent event = new ShopPreTransactionEvent(shopAction, player, price);
        getServer().getPluginManager().callEvent(event);
        return event.isCancelled() ? -1 : event.getPrice();
    }
}
