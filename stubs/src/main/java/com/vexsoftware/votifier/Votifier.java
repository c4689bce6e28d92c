package com.vexsoftware.votifier;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Votifier plug-in: no vote listener on the network here; a vote handed to receiveVote (as a vote
 * site's message would be), or given by "/testvote <username> <service>", is fired as a VotifierEvent on the server
 * thread at the next tick, as Votifier does.
 */
public class Votifier extends JavaPlugin {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 2) return false;
        receiveVote(args[1], args[0], "127.0.0.1");
        sender.sendMessage("Test vote for " + args[0] + " from " + args[1] + " received.");
        return true;
    }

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
