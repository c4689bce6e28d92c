package org.alnoria.koth.entity.object;

import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

/**
 * Reward commands, each using the %player% placeholder. amountOfRewardsToGive defaults to 2 of the
 * 5.
 */
public class Rewards {

    public boolean randomizeRewardAmount = false;
    public int amountOfRewardsToGive = 2;
    public List<String> rewards = MUtil.list("give %player% diamond 64", "give %player% gold_ingot 64", "give %player% iron_ingot 64", "give %player% diamond_sword 1", "give %player% gold_sword 1");

}
