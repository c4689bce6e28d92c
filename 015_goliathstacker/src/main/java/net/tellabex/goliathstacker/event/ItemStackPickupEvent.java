/*
 * Cancellable event for a player picking up from a stacked item entity. It exposes the Item and
 * its current ItemStack, plus an amount picked up that listeners may change. The player and item
 * are fixed once the event is built.
 */
package net.tellabex.goliathstacker.event;

import javax.annotation.Nullable;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class ItemStackPickupEvent extends Event implements Cancellable {

    private static final HandlerList HANDLER_LIST = new HandlerList();
    private boolean cancelled = false;

    private final Player player;
    private final Item item;
    private int amountPickedUp;

    public ItemStackPickupEvent(Player player, Item item, int amountPickedUp) {
        this.item = item;
        this.player = player;
        this.amountPickedUp = amountPickedUp;
    }

    /**
     * Marked nullable, so listeners must check for null before using the player.
     */
    @Nullable
    public Player getPlayer() {
        return player;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Reads through the Item on every call instead of storing a stack, so the result follows the
     * item entity as it is when asked.
     */
    public ItemStack getItemStack(){
        return item.getItemStack();
    }

    public int getAmountPickedUp() {
        return amountPickedUp;
    }

    /**
     * No bounds check is made, so a value larger than the stack, zero or negative is stored as
     * given.
     */
    public void setAmountPickedUp(int amountPickedUp) {
        this.amountPickedUp = amountPickedUp;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList(){
        return HANDLER_LIST;
    }
}
