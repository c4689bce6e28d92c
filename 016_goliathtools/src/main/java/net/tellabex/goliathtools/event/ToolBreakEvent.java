/*
 * Cancellable Bukkit event carrying a player and a map of broken block counts by material;
 * listeners get the map itself, not a copy, and can cancel the event.
 */
package net.tellabex.goliathtools.event;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ToolBreakEvent extends Event implements Cancellable {

    /**
     * One static handler list shared by all instances, returned both from getHandlers and from the
     * static getHandlerList that Bukkit looks up.
     */
    private static final HandlerList HANDLER_LIST = new HandlerList();

    private boolean cancelled = false;
    private final Map<Material, Integer> blockBreaks;
    private final Player player;

    public ToolBreakEvent(Player player, Map<Material, Integer> blockBreaks) {
        this.blockBreaks = blockBreaks;
        this.player = player;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Counts distinct materials in the map, not blocks: STONE 3 and DIRT 2 give 2.
     */
    public int getAmount() {
        return this.blockBreaks.size();
    }

    public Map<Material, Integer> getBlockBreaks() {
        return this.blockBreaks;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }
}
