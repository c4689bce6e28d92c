package net.tellabex.goliathshop.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for GoliathShop's ShopSellEvent: fired on a sale; listeners add sell boosts in percent, which add up.
 */
public class ShopSellEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final double price;
    private int sellBoost;

    public ShopSellEvent(Player player, double price) {
        this.player = player;
        this.price = price;
    }

    public Player getPlayer() { return player; }

    public int getSellBoost() { return sellBoost; }

    public void addSellBoost(int percent) { this.sellBoost += percent; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
