/*
 * A Bukkit event carrying the donating player. The static handler list is returned both by
 * getHandlers and by getHandlerList, which is what lets listeners register for it and receive it
 * through callEvent.
 */
package me.brinetix.core.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired once when /donation announces a donation by an online player.
 */
public class PlayerDonationEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;

    public PlayerDonationEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
