package net.tellabex.goliathessentials.event;

import net.tellabex.goliathessentials.entity.EPlayer;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for GoliathEssentials' EssentialsFlightJoinEvent: a player joins, and whether they go on flying.
 */
public class EssentialsFlightJoinEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final EPlayer targetPlayer;
    private boolean flying;

    public EssentialsFlightJoinEvent(EPlayer targetPlayer, boolean flying) {
        this.targetPlayer = targetPlayer;
        this.flying = flying;
    }

    public EPlayer getTargetPlayer() { return targetPlayer; }
    public boolean isFlying() { return flying; }
    public void setFlying(boolean flying) { this.flying = flying; }

    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
