/*
 * Bukkit event naming a koth and the player who began capturing it. Listeners register against the
 * static handler list, and getHandlers returns that same list, so one list serves every instance
 * of this event.
 */
package org.alnoria.koth.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.alnoria.koth.entity.object.Koth;

public class PlayerStartCapKothEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private Koth koth;
    private Player capper;

    public PlayerStartCapKothEvent(Koth koth, Player capper) {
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
