/*
 * One perk level: description lines, a threshold, and the list of fees paid to reach it. Each
 * operation delegates to every fee in list order.
 */
package net.tellabex.goliathskyblock.entity.wrapper;

import java.util.List;

import net.tellabex.goliathskyblock.entity.Island;

public class PerkLevelUpgradeWrapper {
	private final List<UpgradeFeeWrapper> upgradeFees;
	private final List<String> description;
	private final Number threshold;

	public PerkLevelUpgradeWrapper(List<String> description, List<UpgradeFeeWrapper> upgradeFees, Number threshold) {
		this.description = description;
		this.upgradeFees = upgradeFees;
		this.threshold = threshold;
	}

	public Number getThreshold() {
		return threshold;
	}

	public List<String> getDescription() {
		return description;
	}

	public boolean canAfford(Island island) {
		// True only when every fee is affordable; an empty fee list gives true.
		return upgradeFees.stream().allMatch(upgradeFeeWrapper -> upgradeFeeWrapper.canAfford(island));
	}

	public MissingUpgradeCostWrapper getMissingUpgradeCosts(Island island) {
		// A new accumulator per call, so shortfalls from earlier calls never add up.
		MissingUpgradeCostWrapper missingUpgradeCostWrapper = new MissingUpgradeCostWrapper();
		upgradeFees.forEach(upgradeFeeWrapper -> upgradeFeeWrapper.addMissingCost(island, missingUpgradeCostWrapper));
		return missingUpgradeCostWrapper;
	}

	/**
	 * Charges each fee without checking affordability here, so callers should check canAfford
	 * before calling this.
	 */
	public void removeCost(Island island) {
		upgradeFees.forEach(upgradeFeeWrapper -> upgradeFeeWrapper.removeCost(island));
	}
}
