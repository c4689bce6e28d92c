/*
 * Keeps the server-wide count of real votes toward the next vote party, persisted as a MassiveCore
 * entity.
 */
package net.tellabex.goliathvoteparty.entity;

import com.massivecraft.massivecore.store.Entity;

public class DataConf extends Entity<DataConf>
{
    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static DataConf instance;
    public static DataConf get() { return instance; }
    public static void set(DataConf i) { instance = i; }

    // -------------------------------------------- //
    // FIELDS
    // -------------------------------------------- //

    private int votesStored = 0;

    /**
     * With votesRequired 250 and 249 stored, the next call reaches 250, runs the party and sets
     * the count back to 0; the >= check also fires at once if the threshold was lowered below the
     * count.
     */
    public void incrementVotes()
    {
        votesStored++;

        // The Party
        if(votesStored >= Conf.get().votesRequired)
        {
            Conf.get().executeVoteParty();
            votesStored = 0;
        }

        this.changed();
    }

    public void resetVotes()
    {
        votesStored = 0;
        this.changed();
    }

    public int getVotesStored()
    {
        return votesStored;
    }
}
