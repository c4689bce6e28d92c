/*
 * Bukkit event fired with the koth being started. The single static handler list is returned by
 * both the static and the instance accessors that Bukkit needs.
 */
package org.alnoria.koth.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.alnoria.koth.entity.object.Koth;

public class KothStartEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private Koth Koth;

    public KothStartEvent(Koth koth) {
        this.Koth = koth;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public Koth getKoth() {
        return this.Koth;
    }
}
