/*
 * Holds the plugin's configurable messages, vote-party threshold and console command lists as a
 * MassiveCore entity reached through a static instance set from outside. Commands run through the
 * console sender with {player} replaced by a player name: executeCommands for a single vote,
 * executeVoteParty when DataConf reaches votesRequired.
 */
package net.tellabex.goliathvoteparty.entity;

import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Conf extends Entity<Conf>
{
    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static Conf instance;
    public static Conf get() { return instance; }
    public static void set(Conf i) { instance = i; }

    // -------------------------------------------- //
    // MESSAGES
    // -------------------------------------------- //

    public String msgVotesReset = "&3&lVOTES &8» &fYou have just reset all monthly votes.";
    /**
     * Filled with the player name, monthly votes and total votes, in that order.
     */
    public String msgVoteLookup = "&3&lVOTES &8» &b%s&f has got &b%s&f Monthly Votes, with &b%s&f Total Votes.";
    /**
     * Receives the voter's name; VoteEngine sends it to each online player without the message
     * toggle set.
     */
    public String msgVoteReceived = "&3&lVOTES &8» &c%s&7 has just voted for the server.";
    public String msgVoteMessagesToggled = "&3&lVOTES &8» &fYou have just toggled your vote messages to %s&f.";

    public List<String> msgVotes = MUtil.list(
        "&8&m-----------------------------------------------------",
        " ",
        "&3&l                          Voting Links",
        " ",
        "     &8&l» &bLink #1 &8&l» &fhttps://vote.example/link1/ &8&l«",
        "     &8&l» &bLink #2 &8&l» &fhttps://vote.example/link2/ &8&l«",
        "     &8&l» &bLink #3 &8&l» &fhttps://vote.example/link3/ &8&l«",
        "     &8&l» &bLink #4 &8&l» &fhttps://vote.example/link4/ &8&l«",
        " ",
        "  &7Each vote will give you &f3hrs of Island Fly&7 and &f1x Vote Key&7.",
        " ",
        "&8&m-----------------------------------------------------"
    );

    /**
     * Number of counted votes DataConf needs before it runs the vote party and resets its counter.
     */
    public int votesRequired = 250;

    // -------------------------------------------- //
    // COMMANDS
    // -------------------------------------------- //

    protected List<String> voteReceivedCommands = MUtil.list(
        "is addvote {player}",
        "crate give {player} common 1"
    );

    /**
     * Run by executeVoteParty; entries containing {player} repeat for each online player, others
     * run once.
     */
    protected List<String> votePartyCommands = MUtil.list(
        "booster globalactivate Money 15 Vote Party"
    );

    public void executeCommands(Player player)
    {
        // Iterates a copy, so changes to the list made during dispatch do not disturb the loop.
        new ArrayList<>(voteReceivedCommands)
            .forEach(command ->
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
                    command.replace("{player}", player.getName())));
    }

    public void executeVoteParty()
    {
        List<String> commands = new ArrayList<>(votePartyCommands);

        // Per-player commands run before the global ones. With three players online, a command
        // such as crate give {player} common 1 is dispatched three times, once with each name.
        commands.stream()
            .filter(command -> command.contains("{player}"))
            .forEach(command ->
                Bukkit.getOnlinePlayers()
                    .forEach(player -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
                        command.replace("{player}", player.getName()))));

        commands.stream()
            .filter(command -> !command.contains("{player}"))
            .forEach(command -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command));
    }
}
