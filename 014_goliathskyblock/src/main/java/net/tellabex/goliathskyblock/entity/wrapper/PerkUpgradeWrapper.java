/*
 * One perk: a display name, a display item, and upgrade data keyed by level. The highest level is
 * worked out lazily and cached.
 */
package net.tellabex.goliathskyblock.entity.wrapper;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.util.Txt;

import java.util.Map;

public class PerkUpgradeWrapper {

	/**
	 * -1 until getMaxLevel first computes it; transient, so it is not stored with the object.
	 */
	private transient int maxLevel = -1;

	private final Map<Integer, PerkLevelUpgradeWrapper> perkLevelUpgrades;
	private final ItemStackWrapper displayItem;
	private final String displayName;

	public PerkUpgradeWrapper(String displayName, ItemStackWrapper displayItem, Map<Integer, PerkLevelUpgradeWrapper> perkLevelUpgrades) {
		this.displayName = displayName;
		this.displayItem = displayItem;
		this.perkLevelUpgrades = perkLevelUpgrades;
	}

	public String getDisplayName() {
		// The stored name stays raw; colors are applied on every call.
		return Txt.colorize(displayName);
	}

	public ItemStackWrapper getDisplayItem() {
		return displayItem;
	}

	public int getMaxLevel() {
		// Only positive results count as cached; an empty map yields 0, and the scan then repeats
		// on each call.
		if (maxLevel <= 0) {
			this.setMaxLevel();
		}
		return maxLevel;
	}

	public Number getLevelThreshold(int level) {
		// Null for a level with no entry.
		if (!perkLevelUpgrades.containsKey(level)) return null;
		return perkLevelUpgrades.get(level).getThreshold();
	}

	public PerkLevelUpgradeWrapper getLevelUpgradeWrapper(int level) {
		return perkLevelUpgrades.getOrDefault(level, null);
	}

	private void setMaxLevel() {
		// Largest key in the map; keys {1, 2, 3} give 3.
		int maxUpgradeLevel = 0;
		for (int level : perkLevelUpgrades.keySet()) {
			if (level > maxUpgradeLevel) maxUpgradeLevel = level;
		}
		this.maxLevel = maxUpgradeLevel;
	}
}
