/*
 * Non-cancellable notification about a spawner stack being placed. It carries the player, the
 * amount placed, a custom-spawner flag, an entity id string and the location. It mirrors
 * SpawnerStackBreakEvent field for field but keeps its own handler list, so listeners register for
 * each type separately. All fields are final.
 */
package net.tellabex.goliathstacker.event;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class SpawnerStackPlaceEvent extends Event {

    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final boolean customSpawner;
    private final int placedAmount;
    private final String entityId;
    private final Location location;
    private final Player player;

    /**
     * Same argument order as SpawnerStackBreakEvent, namely player, amount, customSpawner,
     * entityId, location. Nothing is validated, so a zero or negative placedAmount is stored
     * unchanged.
     */
    public SpawnerStackPlaceEvent(Player player, int placedAmount, boolean customSpawner, String entityId, Location location) {
        this.player = player;
        this.placedAmount = placedAmount;
        this.entityId = entityId;
        this.location = location;
        this.customSpawner = customSpawner;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getLocation() {
        return location;
    }

    public String getEntityId() {
        return entityId;
    }

    public int getPlacedAmount() {
        return placedAmount;
    }

    public boolean isCustomSpawner() {
        return customSpawner;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList(){
        return HANDLER_LIST;
    }
}
