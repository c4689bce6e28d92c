/*
 * Holds one crate reward: a weight, an item that represents it, and console commands that grant
 * it. The opening animation labels its armor stand with the item's display name, then calls
 * executeReward.
 */
package net.tellabex.goliathcrates.entity.wrapper;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class RewardWrapper {

    private final List<String> commandsToExecute;
    private final ItemStackWrapper displayItem;
    private final double weight;

    public RewardWrapper(double weight, ItemStackWrapper itemStack, List<String> commandsToExecute, String displayName) {
        this.weight = weight;
        this.displayItem = itemStack;
        this.commandsToExecute = commandsToExecute;
    }

    public double getWeight() {
        return weight;
    }

    public ItemStackWrapper getItemWrapper() {
        return displayItem;
    }

    public void executeReward(Player player) {
        // Each command runs as the console, in list order, with every {player} replaced by the
        // player's name, so "give {player} diamond 1" becomes "give <name> diamond 1".
        commandsToExecute.forEach(line -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line.replace("{player}", player.getName())));
    }
}
