package com.vexsoftware.votifier;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Votifier plug-in: no vote listener on the network here; a vote handed to receiveVote (as a vote
 * site's message would be) is fired as a VotifierEvent on the server thread at the next tick, as Votifier does.
 */
public class Votifier extends JavaPlugin {

    /** The vote as a vote site would send it, received now from that address. */
    public void receiveVote(String serviceName, String username, String address) {
        Vote vote = new Vote();
        vote.setServiceName(serviceName);
        vote.setUsername(username);
        vote.setAddress(address);
        vote.setTimeStamp(String.valueOf(System.currentTimeMillis()));
        receiveVote(vote);
    }

    public void receiveVote(Vote vote) {
        getServer().getScheduler().runTask(this, () -> getServer().getPluginManager().callEvent(new VotifierEvent(vote)));
    }
}
