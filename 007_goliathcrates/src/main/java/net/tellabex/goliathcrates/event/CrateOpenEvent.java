/*
 * Bukkit event carrying the player, the crate id and how many crates an opening covered; the
 * opening animation fires it with an amount of 1 for each reward it grants.
 */
package net.tellabex.goliathcrates.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CrateOpenEvent extends Event {
    /**
     * Bukkit finds listeners through the static getHandlerList, so both it and getHandlers must
     * return this one shared list.
     */
    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final Player player;
    private final int amountOpened;
    private final String crateId;

    public CrateOpenEvent (Player player, String crateId, int amount) {
        this.player = player;
        this.crateId = crateId;
        this.amountOpened = amount;
    }

    public Player getPlayer() {
        return player;
    }
    public int getAmountOpened() {
        return amountOpened;
    }
    public String getCrateId() {
        return crateId;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }
}
