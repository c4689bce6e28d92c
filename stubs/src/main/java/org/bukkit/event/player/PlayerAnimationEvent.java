package org.bukkit.event.player;


import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's PlayerAnimationEvent.
 */
public class PlayerAnimationEvent extends PlayerEvent implements org.bukkit.event.Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private boolean cancel;

    @Override
    public boolean isCancelled() { return cancel; }

    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
    private final PlayerAnimationType animationType;

    public PlayerAnimationEvent(Player player) {
        super(player);
        this.animationType = PlayerAnimationType.ARM_SWING;
    }

    public PlayerAnimationType getAnimationType() { return animationType; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
