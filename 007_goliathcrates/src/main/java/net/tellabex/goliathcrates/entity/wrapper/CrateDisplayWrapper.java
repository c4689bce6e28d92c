/*
 * Immutable holder pairing a reward with the item and chance shown for it in a crate preview.
 * CrateViewGui reads the item and chance to draw each entry, and reads the reward to grant it when
 * an operator clicks.
 */
package net.tellabex.goliathcrates.entity.wrapper;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;

public class CrateDisplayWrapper {

    private final ItemStackWrapper displayItem;
    private final RewardWrapper rewardWrapper;
    private final double chance;

    public CrateDisplayWrapper(double chance, RewardWrapper rewardWrapper, ItemStackWrapper itemStackWrapper) {
        this.displayItem = itemStackWrapper;
        this.rewardWrapper = rewardWrapper;
        this.chance = chance;
    }

    public double getChance() {
        return chance;
    }

    public ItemStackWrapper getDisplayItem() {
        return displayItem;
    }

    public RewardWrapper getRewardWrapper() {
        return rewardWrapper;
    }
}
