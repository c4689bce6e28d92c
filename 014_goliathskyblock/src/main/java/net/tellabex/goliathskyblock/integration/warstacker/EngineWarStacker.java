/*
 * Links stacked-mob deaths from the stacker plugin to island progress and rewards. onDeath adds
 * the number of mobs killed in the stack to the island's focused-entity count and recalculates its
 * level. onDrop, driven by a separate event, looks up the entity type's level and drops the
 * configured reward item, scaled by the entity multiplier, at the mob's location. Both handlers
 * run at MONITOR priority, ignore cancelled events, and act only on player kills while the
 * value-blocks config is enabled and the killer has an island.
 */
package net.tellabex.goliathskyblock.integration.warstacker;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathstacker.event.EntityStackDeathEvent;
import net.tellabex.goliathstacker.event.EntityStackDropItemsEvent;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.inventory.ItemStack;

public class EngineWarStacker extends Engine {
	
	private static EngineWarStacker instance = new EngineWarStacker();
	public static EngineWarStacker get() { return instance; }

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onDeath(EntityStackDeathEvent event) {
		Entity entity = event.getLivingEntity();

		// Is this even enabled?
		if (!ValueBlocksConf.get().enabled) return;

		// Make sure a player is the killer
		if (event.getDeathReason() != EntityStackDeathEvent.DeathReason.PLAYER_KILLED) return;

		Player player = event.getKiller();
		// getMobsKilled counts the whole stack, so a single kill event can add several to the
		// island's count.
		int amount = event.getMobsKilled();

		// Check for island
		APlayer aPlayer = APlayer.get(player);
		if (!aPlayer.hasIsland()) return;

		Island island = aPlayer.getIsland();

		// Add and check milestones
		island.addIfFocusedEntity(entity.getType(), amount);
		island.recalculateLevel();
	}
	
	// Second event handler for actually dropping the items
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onDrop(EntityStackDropItemsEvent event) {
		LivingEntity entity = event.getLivingEntity();

		// Is this even enabled?
		if (!ValueBlocksConf.get().enabled) return;

		// Make sure a player is the killer
		if (event.getDeathReason() != EntityStackDeathEvent.DeathReason.PLAYER_KILLED) return;

		// Here the killer comes from the entity rather than the event and can be null, so it is
		// checked.
		Player player = entity.getKiller();
		if (player == null) return;

		// Check for island
		APlayer aPlayer = APlayer.get(player);
		if (!aPlayer.hasIsland()) return;

		Island island = aPlayer.getIsland();

		Integer level = island.getEntityLevel(entity.getType());
		// Entity types with no level on this island give no reward.
		if (level == null) return;

		ItemStack itemStack = ValueBlocksConf.get().getDropItem(level);
		if (itemStack.getType() == Material.AIR) return;

		// Get multiplier
		itemStack.setAmount(itemStack.getAmount() * ValueBlocksConf.get().entityTypeMultiplier);

		// The item drops at once at the mob's location. For example, 1 item with an entity
		// multiplier of 4 drops 4.
		entity.getWorld().dropItemNaturally(entity.getLocation(), itemStack);
	}

}
