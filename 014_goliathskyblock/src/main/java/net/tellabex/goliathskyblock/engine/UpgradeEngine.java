package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;

import java.util.HashMap;
import java.util.Map;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.UpgradeConf;
import net.tellabex.goliathskyblock.entity.wrapper.PerkUpgradeWrapper;
import net.tellabex.goliathskyblock.upgrade.IUpgradeHandler;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;

/**
 * Handles internal flow for upgrades. This class receives upgrade changes and delegates them to the correct
 * handlers.
 */
public class UpgradeEngine extends Engine
{
	private static UpgradeEngine instance = new UpgradeEngine();
	public static UpgradeEngine get() { return instance; }
	
	// -------------------------------------------
	// FIELDS
	// -------------------------------------------
	
	private Map<UpgradeType, IUpgradeHandler> upgradeHandlerMap = new HashMap<>();
	
	// -------------------------------------------
	// HANDLE UPGRADE
	// -------------------------------------------
	
	/**
	 * This function should be called to register an upgrade listener. This method should be called and handled by
	 * the upgrade implementation.  */
	public void registerUpgrade(UpgradeType upgrade, IUpgradeHandler handler)
	{
		// One handler per type; registering a type again replaces its handler.
		this.upgradeHandlerMap.put(upgrade, handler);
	}
	
	/**
	 * This function is called when an upgrade's tier changes.
	 */
	public void onUpgrade(Island island, int tier, UpgradeType upgrade)
	{
		// The level is stored before the handler runs, so the handler sees the new tier. Types
		// without a handler are still stored.
		island.setUpgradeLevel(upgrade, tier);
		if(this.upgradeHandlerMap.containsKey(upgrade))
		{
			this.upgradeHandlerMap.get(upgrade).onUpgrade(island, tier);
		}
	}
	
	// -------------------------------------------
	// UTILITIES
	// -------------------------------------------
	
	/**
	 * Returns the Wrapper for a given upgrade, or null if it does not exist. */
	public PerkUpgradeWrapper getPerkUpgradeWrapper(UpgradeType upgrade)
	{
		return UpgradeConf.get().perkUpgrades.getOrDefault(upgrade, null);
	}
	
	/**
	 * @return the sum of the max levels of all registered upgrades.
	 */
	public int getAllUpgradeAmount()
	{
		int amount = 0;
		// Counts only types with a registered handler. A missing wrapper adds 0, e.g. maxima 3 and
		// 5 give 8.
		for(UpgradeType upgrade : upgradeHandlerMap.keySet())
		{
			PerkUpgradeWrapper w = getPerkUpgradeWrapper(upgrade);
			if(w == null) continue;
			
			amount += w.getMaxLevel();
		}
		
		return amount;
	}
	
	public Number getThresholdAtTier(UpgradeType type, int tier)
	{
		PerkUpgradeWrapper perk = getPerkUpgradeWrapper(type);
		// A type with no wrapper reports a threshold of 0 at every tier.
		if(perk == null) return 0;
		
		return perk.getLevelThreshold(tier);
	}
}
