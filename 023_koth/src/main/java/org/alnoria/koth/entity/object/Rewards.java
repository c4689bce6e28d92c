package org.alnoria.koth.entity.object;

import com.massivecraft.massivecore.util.MUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Reward commands, each using the %player% placeholder. amountOfRewardsToGive defaults to 2 of the
 * 5, picked at random; with randomizeRewardAmount, a random count from 1 up to it.
 */
public class Rewards {

    public boolean randomizeRewardAmount = false;
    public int amountOfRewardsToGive = 2;
    public List<String> rewards = MUtil.list("give %player% diamond 64", "give %player% gold_ingot 64", "give %player% iron_ingot 64", "give %player% diamond_sword 1", "give %player% gold_sword 1");

    public void give(Player player) {
        List<String> commands = new ArrayList<>(rewards);
        Collections.shuffle(commands);
        int amount = randomizeRewardAmount && amountOfRewardsToGive > 0 ? 1 + ThreadLocalRandom.current().nextInt(amountOfRewardsToGive) : amountOfRewardsToGive;
        for (String command : commands.subList(0, Math.min(amount, commands.size()))) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
        }
    }

}
