/*
 * Bukkit event describing the use of a booster: the player, its kind, whom it targets, how long it
 * lasts and its percentage. Every field is final, so listeners can only read it.
 */
package net.tellabex.goliathboosters.event;

import net.tellabex.goliathboosters.objects.BoosterTarget;
import net.tellabex.goliathboosters.objects.BoosterType;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BoosterUseEvent extends Event {

    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final BoosterTarget boosterTarget;
    /**
     * Whole seconds, whereas BoosterWrapper adds expiry time in milliseconds, so a value from here
     * must be multiplied by 1000 before it goes there.
     */
    private final int durationSec;
    private final int percentage;
    private final BoosterType boosterType;
    private final Player player;

    public BoosterUseEvent(Player player, BoosterType boosterType, BoosterTarget boosterTarget, int durationSec, int percentage) {
        this.player = player;
        this.boosterTarget = boosterTarget;
        this.boosterType = boosterType;
        this.durationSec = durationSec;
        this.percentage = percentage;
    }

    public Player getPlayer() { return player; }

    public BoosterType getBoosterType() { return boosterType; }

    public BoosterTarget getBoosterTarget() { return boosterTarget; }

    public int getDurationSec() { return durationSec; }

    public int getPercentage() { return percentage; }

    public HandlerList getHandlers() { return HANDLER_LIST; }

    public static HandlerList getHandlerList() { return HANDLER_LIST; }

}
