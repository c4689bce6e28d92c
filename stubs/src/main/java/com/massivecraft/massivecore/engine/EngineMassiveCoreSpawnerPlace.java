package com.massivecraft.massivecore.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.event.block.SpawnerPlaceEvent;
import com.massivecraft.massivecore.integration.silkspawners.IntegrationSilkSpawners;
import com.massivecraft.massivecore.nms.NmsExtras;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the maker's spawner placing (MassiveCore fork): a spawner item placed as a block fires a
 * SpawnerPlaceEvent of its mob type; cancelled, the placing is cancelled, else the spawner spawns that mob type.
 */
public class EngineMassiveCoreSpawnerPlace extends Engine
{
	private static final EngineMassiveCoreSpawnerPlace i = new EngineMassiveCoreSpawnerPlace();
	public static EngineMassiveCoreSpawnerPlace get() { return i; }

	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onPlace(BlockPlaceEvent event)
	{
		Block block = event.getBlockPlaced();
		if (block.getType() != Material.MOB_SPAWNER && block.getType() != NmsExtras.get().getMobSpawnerMaterial()) return;

		ItemStack item = event.getItemInHand();
		EntityType entityType = IntegrationSilkSpawners.get().getEntityTypeFromItemStack(item);
		if (entityType == null) entityType = EntityType.PIG;

		SpawnerPlaceEvent spawnerPlaceEvent = new SpawnerPlaceEvent(event.getPlayer(), block, event.getBlockAgainst(), entityType);
		Bukkit.getPluginManager().callEvent(spawnerPlaceEvent);
		if (spawnerPlaceEvent.isCancelled())
		{
			event.setCancelled(true);
			return;
		}

		CreatureSpawner creatureSpawner = (CreatureSpawner) block.getState();
		creatureSpawner.setSpawnedType(entityType);
		creatureSpawner.update();
	}
}
