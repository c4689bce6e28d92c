/*
 * Bukkit event carrying a koth that has ended, the TaskCapture end reason and the player stored as
 * its capper. The one static handler list backs both getHandlerList and getHandlers, as Bukkit's
 * event system requires for listeners to register and be called.
 */
package org.alnoria.koth.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.alnoria.koth.entity.object.Koth;
import org.alnoria.koth.task.TaskCapture;

public class KothEndEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private Koth koth;
    private TaskCapture.KothEndReason kothEndReason;
    /**
     * Stored exactly as passed to the constructor; nothing here checks it for null.
     */
    private Player cappedPlayer;

    public KothEndEvent(Koth koth, TaskCapture.KothEndReason kothEndReason, Player cappedPlayer) {
        this.koth = koth;
        this.kothEndReason = kothEndReason;
        this.cappedPlayer = cappedPlayer;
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

    public TaskCapture.KothEndReason getKothEndReason() {
        return this.kothEndReason;
    }

    public Player getCappedPlayer() {
        return cappedPlayer;
    }
}
