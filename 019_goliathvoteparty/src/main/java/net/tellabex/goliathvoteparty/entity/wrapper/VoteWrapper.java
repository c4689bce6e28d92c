/*
 * Immutable record of one received vote, carried from VoteEngine into processing or into
 * QueuedVoteDatabase until the player joins.
 */
package net.tellabex.goliathvoteparty.entity.wrapper;

import java.util.UUID;

public class VoteWrapper
{
    private final long timeReceivedMs;
    private final String serviceName;
    private final UUID playerUUID;
    private final boolean fakeVote;

    /**
     * Argument order is time, UUID, service, fake flag, which differs from the field order above.
     */
    public VoteWrapper(long timeReceivedMs, UUID playerUUID, String serviceName, boolean fakeVote)
    {
        this.timeReceivedMs = timeReceivedMs;
        this.playerUUID = playerUUID;
        this.serviceName = serviceName;
        this.fakeVote = fakeVote;
    }

    public long getTimeReceivedMs()
    {
        return timeReceivedMs;
    }

    public UUID getPlayerUUID()
    {
        return playerUUID;
    }

    public boolean isFakeVote()
    {
        return fakeVote;
    }

    public String getServiceName()
    {
        return serviceName;
    }
}
