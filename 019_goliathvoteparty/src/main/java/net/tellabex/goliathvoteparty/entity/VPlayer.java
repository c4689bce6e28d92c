/*
 * Stores one player's monthly and total vote counts and their vote-message toggle in the
 * VPlayerColl collection; each setter marks the entity changed so the store saves it.
 */
package net.tellabex.goliathvoteparty.entity;

import com.massivecraft.massivecore.store.SenderEntity;

import net.tellabex.goliathvoteparty.coll.VPlayerColl;

public class VPlayer extends SenderEntity<VPlayer>
{
    /**
     * Accepts whatever id VPlayerColl resolves, such as the UUID or Player used elsewhere in this
     * code.
     */
    public static VPlayer get(Object oid)
    {
        return VPlayerColl.get().get(oid);
    }

    private int totalVotes = 0;
    private int monthlyVotes = 0;

    /**
     * When true, VoteEngine leaves this player out of vote broadcasts.
     */
    private boolean voteMessagedToggled = false;

    public int getMonthlyVotes()
    {
        return monthlyVotes;
    }

    public void addMonthlyVote()
    {
        monthlyVotes++;
        this.changed();
    }

    public void resetMonthlyVote()
    {
        monthlyVotes = 0;
        this.changed();
    }

    public int getTotalVotes()
    {
        return totalVotes;
    }

    public void addTotalVote()
    {
        totalVotes++;
        this.changed();
    }

    public boolean isVoteMessagedToggled()
    {
        return voteMessagedToggled;
    }

    public void setVoteMessagedToggled(boolean voteMessagedToggled)
    {
        this.voteMessagedToggled = voteMessagedToggled;
        this.changed();
    }
}
