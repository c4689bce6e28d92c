package net.tellabex.goliathtokenshop.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for GoliathTokenShop's TokenDropEvent: fired before tokens drop for a player; listeners may change the
 * amount or cancel the drop.
 */
public class TokenDropEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private long amount;
    private boolean cancelled;

    public TokenDropEvent(Player player, long amount) {
        this.player = player;
        this.amount = amount;
    }

    public Player getPlayer() { return player; }

    public long getAmount() { return amount; }

    public void setAmount(long amount) { this.amount = amount; }

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
