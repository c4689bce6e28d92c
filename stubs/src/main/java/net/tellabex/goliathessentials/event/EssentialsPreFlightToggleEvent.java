package net.tellabex.goliathessentials.event;

import net.tellabex.goliathessentials.entity.EPlayer;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for GoliathEssentials' EssentialsPreFlightToggleEvent: a player asks to toggle flight, and whether they
 * may.
 */
public class EssentialsPreFlightToggleEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final EPlayer targetPlayer;
    private boolean access;

    public EssentialsPreFlightToggleEvent(EPlayer targetPlayer, boolean access) {
        this.targetPlayer = targetPlayer;
        this.access = access;
    }

    public EPlayer getTargetPlayer() { return targetPlayer; }
    public boolean canAccess() { return access; }
    public void setAccess(boolean access) { this.access = access; }

    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
