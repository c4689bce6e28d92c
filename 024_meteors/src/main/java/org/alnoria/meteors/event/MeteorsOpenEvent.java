/*
 * Bukkit event that carries a player and a location through read-only getters; both getHandlerList
 * and getHandlers return the one static HandlerList, as Bukkit's event dispatch expects.
 */
package org.alnoria.meteors.event;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MeteorsOpenEvent extends Event {
    /**
     * Shared by every instance, so all listeners register on one list.
     */
    private static final HandlerList handlers = new HandlerList();
    private Player openedPlayer;
    private Location location;

    public MeteorsOpenEvent(Player openedPlayer, Location location) {
        this.openedPlayer = openedPlayer;
        this.location = location;
    }

    public static HandlerList getHandlerList() {

        return handlers;

    }

    public HandlerList getHandlers() {

        return handlers;

    }

    public Player getOpenedPlayer() {
        return openedPlayer;
    }

    public Location getLocation() {
        return location;
    }
}
