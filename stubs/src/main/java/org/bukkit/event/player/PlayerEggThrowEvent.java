package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's PlayerEggThrowEvent: a thrown egg lands, and what hatches.
 */
public class PlayerEggThrowEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();
    private final Entity egg;
    private boolean hatching;
    /**
     * The egg, hatching type and count have no getters or setters in this stub, unlike Bukkit.
     */
    private EntityType hatchingType;
    private byte numHatches;

    public PlayerEggThrowEvent(Player player, Entity egg, boolean hatching, EntityType hatchingType, byte numHatches) {
        super(player);
        this.egg = egg;
        this.hatching = hatching;
        this.hatchingType = hatchingType;
        this.numHatches = numHatches;
    }

    public boolean isHatching() { return hatching; }
    public void setHatching(boolean hatching) { this.hatching = hatching; }
    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
