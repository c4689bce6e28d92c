/*
 * Bukkit event carrying a player, a location, a booster type and a percentage boost that listeners
 * may change through addPercentBoost before the value is read back with getPercentBoost.
 */
package net.tellabex.goliathboosters.event;

import net.tellabex.goliathboosters.objects.BoosterType;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BoosterApplyEvent extends Event {

    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final Location location;
    private final Player player;
    /**
     * Mutable so each listener can add to it; a negative amount lowers the total, e.g. 20 with
     * addPercentBoost(-5) gives 15.
     */
    private int percentBoost;

    private final BoosterType boosterType;

    public BoosterApplyEvent(Player player, BoosterType boosterType, int percentBoost) {
        // Takes the player's current location, or null when the player is null, so the event can
        // still be built without a player.
        this(player, player != null ? player.getLocation() : null, boosterType, percentBoost);
    }

    public BoosterApplyEvent(Player player, Location location, BoosterType boosterType, int percentBoost) {
        this.player = player;
        this.location = location;
        this.boosterType = boosterType;
        this.percentBoost = percentBoost;
    }

    public HandlerList getHandlers() { return HANDLER_LIST; }

    public Player getPlayer() { return player; }

    public Location getLocation() { return location; }

    public int getPercentBoost() { return percentBoost; }

    public void addPercentBoost(int amount) { percentBoost += amount; }

    public BoosterType getBoosterType() { return boosterType; }

    public static HandlerList getHandlerList() { return HANDLER_LIST; }
}
