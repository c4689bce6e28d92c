/*
 * Turns GoliathTools block-break reports into island progress and reward drops. For each broken
 * material it may add to the island's focused-material count and recompute the level. It then
 * looks up the material's level, fetches the configured drop item and drops a scaled copy at the
 * player one tick later. All of this happens only while the value-blocks config is enabled and the
 * breaking player has an island.
 */
package net.tellabex.goliathskyblock.integration.goliathtools;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.engine.IslandLevelEngine;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathtools.event.ToolBreakEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.inventory.ItemStack;

public class EngineGoliathTools extends Engine {
	
	private static final EngineGoliathTools instance = new EngineGoliathTools();
	public static EngineGoliathTools get() { return instance; }
	
	@EventHandler
	public void onBreak(ToolBreakEvent event) {
		if (!ValueBlocksConf.get().enabled) return;

		// Check for island
		Player player = event.getPlayer();
		APlayer aPlayer = APlayer.get(player);
		if (!aPlayer.hasIsland()) return;

		// Add and check milestones
		Island island = aPlayer.getIsland();
		// getBlockBreaks maps each material to how many were broken, and each entry is handled on
		// its own, so a return inside the lambda only skips that entry.
		event.getBlockBreaks().forEach((material, amount) -> {
			// For focused materials & crops, track & recalculate level.
			if (island.isFocusedMaterial(material) && IslandLevelEngine.get().isCrop(material)) {
				island.addIfFocusedMaterial(material, amount);
				island.recalculateLevel();
			}

			// Check if item is registered in focused blocks
			Integer level = island.getMaterialLevel(material);
			// A null level means the material has no level for this island, so it gives no reward.
			if (level == null) return;

			// If item entry doesn't exist, cancel
			ItemStack itemStack = ValueBlocksConf.get().getDropItem(level);
			// An AIR item means no drop is set for this level.
			if (itemStack.getType() == Material.AIR) return;

			// Multiply the reward amount by the ore or crop multiplier
			itemStack.setAmount(itemStack.getAmount() * (IslandLevelEngine.get().isOre(material) ? ValueBlocksConf.get().oreBlockMultiplier : ValueBlocksConf.get().cropBlockMultiplier));
			
			// The drop is scheduled one tick later, and the player is read from the event again at
			// that point. The amount was scaled first: for example, 2 items with an ore multiplier
			// of 3 become 6, and any material that isIsOre rejects uses the crop multiplier.
			Bukkit.getScheduler().runTaskLater(GoliathSkyBlock.get(), () -> {
				event.getPlayer().getWorld().dropItemNaturally(event.getPlayer().getLocation(), itemStack);
			}, 1);
		});
	}
	
}
