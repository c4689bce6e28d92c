/*
 * Bukkit event fired by BoosterGui before it draws one booster type's lore, so listeners can add
 * to or remove from the boosters shown to that player.
 */
package net.tellabex.goliathboosters.event;

import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.objects.BoosterType;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BoosterDisplayEvent extends Event {

    private static final HandlerList HANDLER_LIST = new HandlerList();

    /**
     * Filled with a copy of the passed entries, so listeners edit this event's own list and not
     * the caller's.
     */
    private final List<BoosterWrapper> activeBoosters = new ArrayList<>();
    private final BoosterType boosterType;

    private final Player player;

    public BoosterDisplayEvent(Player player, List<BoosterWrapper> boosterWrappers, BoosterType boosterType) {
        this.player = player;
        this.boosterType = boosterType;
        activeBoosters.addAll(boosterWrappers);
    }

    public Player getPlayer() { return player; }

    public BoosterType getBoosterType() { return boosterType; }

    /**
     * Returns the live list, so changes made here reach BoosterGui, which filters it by type again
     * afterwards.
     */
    public List<BoosterWrapper> getActiveBoosters() { return activeBoosters; }

    public HandlerList getHandlers() { return HANDLER_LIST; }

    public static HandlerList getHandlerList() { return HANDLER_LIST; }

}
