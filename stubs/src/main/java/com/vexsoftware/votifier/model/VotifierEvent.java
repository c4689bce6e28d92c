package com.vexsoftware.votifier.model;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Votifier's VotifierEvent: fired on the server thread for each vote received.
 */
public class VotifierEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Vote vote;

    public VotifierEvent(Vote vote) {
        this.vote = vote;
    }

    public Vote getVote() { return vote; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
