package gcspawners;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for AdvancedSpawners' AdvancedEntityDeathEvent: a stack of spawner mobs died, who killed it, how many and
 * of what type (by name).
 */
public class AdvancedEntityDeathEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Entity damager;
    private final int stackAmount;
    private final String entityType;
    private boolean cancelled;

    public AdvancedEntityDeathEvent(Entity damager, int stackAmount, String entityType) {
        this.damager = damager;
        this.stackAmount = stackAmount;
        this.entityType = entityType;
    }

    public Entity getDamager() { return damager; }
    public int getStackAmount() { return stackAmount; }
    public String getEntityType() { return entityType; }

    @Override
    public boolean isCancelled() { return cancelled; }
    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
