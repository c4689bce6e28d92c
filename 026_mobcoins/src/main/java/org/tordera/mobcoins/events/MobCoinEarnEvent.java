/*
 * Carries a player and an amount to listeners. createEvent builds one, fires it at once through
 * the plugin manager and returns it. As with every Bukkit event, the static getHandlerList is what
 * Bukkit uses to register listeners, and getHandlers returns that same shared list.
 */
package org.tordera.mobcoins.events;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called after a player has earned coins by killing a mob. The coins are already added.
 */
public class MobCoinEarnEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private Player player;
    private int amount;

    public MobCoinEarnEvent(Player player, int amount) {
        this.player = player;
        this.amount = amount;
    }

    public static MobCoinEarnEvent createEvent(Player player, int amount) {
        MobCoinEarnEvent event = new MobCoinEarnEvent(player, amount);
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    public Player getPlayer() {
        return player;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
