/*
 * Bukkit event, not cancellable, describing a tool that has reached a new level, with the player,
 * the rewritten item, the new level and the tool's progress wrapper.
 */
package net.tellabex.goliathtools.event;

import net.tellabex.goliathtools.entity.wrapper.ActiveToolWrapper;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class ToolUpgradeEvent extends Event {

    /**
     * Static per Bukkit's event convention and shared by all instances of this event.
     */
    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final ItemStack itemStack;
    private final Player player;
    private final int level;
    /**
     * As built by the upgrade screen, this is the same wrapper whose level was already raised, so
     * its getLevel matches level.
     */
    private final ActiveToolWrapper activeToolWrapper;

    public ToolUpgradeEvent(Player player, ItemStack itemStack, int level, ActiveToolWrapper activeToolWrapper) {
        this.player = player;
        this.itemStack = itemStack;
        this.level = level;
        this.activeToolWrapper = activeToolWrapper;
    }

    public Player getPlayer() {
        return player;
    }

    public int getLevel() {
        return level;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public ActiveToolWrapper getActiveToolWrapper() {
        return activeToolWrapper;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }
}
