/*
 * Bukkit event naming a koth and the player whose capture of it stopped. getHandlerList and
 * getHandlers share one static list, so every listener registered for this event type is reached
 * through either accessor.
 */
package org.alnoria.koth.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.alnoria.koth.entity.object.Koth;

public class PlayerStopCapKothEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private Koth koth;
    private Player capper;

    public PlayerStopCapKothEvent(Koth koth, Player capper) {
        this.koth = koth;
        this.capper = capper;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public Koth getKoth() {
        return this.koth;
    }

    public Player getCapper() {
        return this.capper;
    }
}
