/*
 * Carries one prize, made of a display label, a weight and a list of console commands that
 * executePrize runs for a given player.
 */
package net.tellabex.goliathreactions.entity.wrapper;

import java.util.List;

import net.tellabex.goliathreactions.GoliathReactions;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PrizeWrapper {

    private List<String> commands;
    private String display;
    private double weight;

    public PrizeWrapper(String display, List<String> commands, double weight) {
        this.display = display;
        this.commands = commands;
        this.weight = weight;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Goes through runTask so that the commands run on the server's main thread on a later tick,
     * in list order. Every {player} is replaced with the player's name, so give {player} diamond
     * becomes give abc diamond for a player named abc.
     */
    public void executePrize(Player player) {
        Bukkit.getScheduler().runTask(GoliathReactions.get(), () -> this.commands.forEach(command -> Bukkit.dispatchCommand(
                Bukkit.getConsoleSender(),
                command.replace("{player}", player.getName())
        )));
    }

    public double getWeight() {
        return weight;
    }
}
