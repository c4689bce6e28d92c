package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.SettingsOption;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockMultiPlaceEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.vehicle.VehicleCreateEvent;
import org.bukkit.event.world.StructureGrowEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Caps how many animals, villagers, vehicles, config-listed mobs and limited blocks an island may
 * hold, blocks natural spawns by island setting, and keeps tree growth inside island space. A
 * negative limit turns its check off.
 */
public class EntityLimitsEngine extends Engine
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static EntityLimitsEngine i = new EntityLimitsEngine();
	public static EntityLimitsEngine get() { return i; }

	// -------------------------------------------- //
	// LISTENER: BREEDING MOB LIMITS
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onBreedingSpawn(CreatureSpawnEvent event)
	{
		// Handle mobs spawning due to breeding, eggs, etc
		// If they spawned on an island and that island is at the limit for breeding mobs then don't allow the spawn

		if (!GridEngine.get().inWorld(event.getLocation())) return;
		// Squids are counted with animals. The counting predicate below must match this test so
		// the count covers the kind being spawned.
		if (!(event.getEntity() instanceof Animals) && event.getEntityType() != EntityType.SQUID) return;
		int limit = Conf.get().breedingIslandLimit;
		// A negative value disables the breeding limit. Zero blocks every listed cause except the
		// spawner.
		if (limit < 0) return;

		// We care about limiting breeding, eggs, etc
		CreatureSpawnEvent.SpawnReason cause = event.getSpawnReason();
		if (cause != CreatureSpawnEvent.SpawnReason.SPAWNER &&
			cause != CreatureSpawnEvent.SpawnReason.BREEDING &&
			cause != CreatureSpawnEvent.SpawnReason.EGG &&
			cause != CreatureSpawnEvent.SpawnReason.DISPENSE_EGG &&
			cause != CreatureSpawnEvent.SpawnReason.SPAWNER_EGG &&
			cause != CreatureSpawnEvent.SpawnReason.OCELOT_BABY) return;

		LivingEntity entity = event.getEntity();

		// Are we on an island where we care?
		Island island = GridEngine.get().getIslandAt(entity.getLocation());
		if (island.isNone()) return;

		Predicate<Entity> entPred = (ent ->
				ent instanceof Animals || ent.getType() == EntityType.SQUID);

		List<Entity> entities = island.getIslandWorldHandler().getEntitiesOnIsland(entPred);

		// The count is taken before the new mob exists. With a limit of 10 and 9 animals the spawn
		// goes ahead, making 10. With 10 already there it is cancelled.
		if (entities.size() < limit) return;

		// Should we allow spawner or not?
		if (cause == CreatureSpawnEvent.SpawnReason.SPAWNER) return;

		event.setCancelled(true);

		// Tell the island
		Predicate<APlayer> predAPlayer = aplayer -> aplayer.isOnline();
		// Only online members standing inside island space get the message.
		predAPlayer = predAPlayer.and(aplayer -> GridEngine.get().inIslandSpace(aplayer.getPlayer()));
		island.getAPlayersWhere(predAPlayer).forEach(aplayer -> aplayer.msg(LangConf.get().msgBreedingLimitReached, NumberUtil.format(Conf.get().breedingIslandLimit)));
	}

	// -------------------------------------------- //
	// LISTENER: VILLAGER MOB LIMITS
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onVillagerSpawn(CreatureSpawnEvent event)
	{
		// Handle villagers spawning due to breeding, eggs, etc
		// If they spawned on an island and that island is at the limit for villagers then don't allow the spawn

		if (!GridEngine.get().inWorld(event.getLocation())) return;
		if (event.getEntityType() != EntityType.VILLAGER) return;
		if (Conf.get().villagerIslandLimit < 0) return;

		// We care about limiting breeding, eggs, etc
		CreatureSpawnEvent.SpawnReason cause = event.getSpawnReason();
		if (cause != CreatureSpawnEvent.SpawnReason.SPAWNER &&
				cause != CreatureSpawnEvent.SpawnReason.BREEDING &&
				cause != CreatureSpawnEvent.SpawnReason.DISPENSE_EGG &&
				cause != CreatureSpawnEvent.SpawnReason.SPAWNER_EGG &&
				cause != CreatureSpawnEvent.SpawnReason.CURED) return;

		LivingEntity entity = event.getEntity();

		// Are we on an island where we care?
		Island island = GridEngine.get().getIslandAt(entity.getLocation());
		if (island.isNone()) return;

		int limit = Conf.get().villagerIslandLimit;
		// Only the exact VILLAGER type is counted toward this limit.
		int counter = island.getIslandWorldHandler().getCountOfEntities(EntityType.VILLAGER);

		if (counter < limit) return;

		// If curing is cancelled, give back the golden apple
		if (cause == CreatureSpawnEvent.SpawnReason.CURED)
		{
			// The golden apple is dropped only when the cure is about to be cancelled. Spawns
			// under the limit returned above.
			event.getLocation().getWorld().dropItemNaturally(event.getLocation(), new ItemStack(Material.GOLDEN_APPLE));
		}

		event.setCancelled(true);

		// Tell the island
		Predicate<APlayer> predAPlayer = aplayer -> aplayer.isOnline();
		predAPlayer = predAPlayer.and(aplayer -> GridEngine.get().inIslandSpace(aplayer.getPlayer()));
		island.getAPlayersWhere(predAPlayer).forEach(aplayer -> aplayer.msg(LangConf.get().msgEntityLimitReached, NumberUtil.format(limit), Txt.getNicedEnum(event.getEntityType())));
	}

	// -------------------------------------------- //
	// LISTENER: MINECART MOB LIMITS
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onVehiclePlace(VehicleCreateEvent event)
	{
		Vehicle vehicle = event.getVehicle();
		if (!GridEngine.get().inWorld(vehicle.getLocation())) return;
		if (Conf.get().minecartIslandLimit < 0) return;

		// Are we on an island where we care?
		Island island = GridEngine.get().getIslandAt(vehicle.getLocation());
		if (island.isNone()) return;

		// Every Vehicle on the island counts toward the minecart limit, not only minecarts.
		List<Entity> vehicles = island.getIslandWorldHandler().getEntitiesOnIsland(ent -> ent instanceof Vehicle);

		int limit = Conf.get().minecartIslandLimit;

		// The new vehicle is removed from the world rather than the event being cancelled. A limit
		// of 0 removes every vehicle created on an island.
		if (vehicles.size() >= limit)
		{
			// Minecart (or vehicle) limit reached, cancel it :D
			vehicle.remove();
		}
	}

	// -------------------------------------------- //
	// LISTENER: LIMITED MOBS
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onCreatureSpawn (CreatureSpawnEvent event)
	{
		// Mobs shouldn't spawn beyond the limit set in the config
		int limit = Conf.get().entityLimitsMap.getOrDefault(event.getEntityType(), -1);
		// Entity types missing from the map default to -1 and are never limited.
		if (limit < 0) return;

		if (!GridEngine.get().inWorld(event.getLocation())) return;

		Island island = GridEngine.get().getIslandAt(event.getLocation());
		if (island.isNone()) return;

		int counter = island.getIslandWorldHandler().getCountOfEntities(event.getEntityType());
		if (counter < limit) return;

		event.setCancelled(true);

		// Tell the island
		Predicate<APlayer> predAPlayer = aplayer -> aplayer.isOnline();
		predAPlayer = predAPlayer.and(aplayer -> GridEngine.get().inIslandSpace(aplayer.getPlayer()));
		island.getAPlayersWhere(predAPlayer).forEach(aplayer -> aplayer.msg(LangConf.get().msgEntityLimitReached, NumberUtil.format(limit), Txt.getNicedEnum(event.getEntityType())));
	}

	// -------------------------------------------- //
	// LISTENER: FLAGGED NATURAL MOB LIMITS
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onNaturalMobSpawn(CreatureSpawnEvent event)
	{
		// We are going to prevent certain entities from spawning with certain settings flags

		if (!GridEngine.get().inWorld(event.getLocation())) return;

		// Do we care about this type of spawn?
		CreatureSpawnEvent.SpawnReason cause = event.getSpawnReason();
		// Only natural-style causes are checked here. Breeding, eggs and spawners are handled by
		// the listeners above.
		if (cause != CreatureSpawnEvent.SpawnReason.NATURAL &&
				cause != CreatureSpawnEvent.SpawnReason.CHUNK_GEN &&
				cause != CreatureSpawnEvent.SpawnReason.DEFAULT &&
				cause != CreatureSpawnEvent.SpawnReason.MOUNT &&
				cause != CreatureSpawnEvent.SpawnReason.JOCKEY &&
				cause != CreatureSpawnEvent.SpawnReason.NETHER_PORTAL) return;

		LivingEntity entity = event.getEntity();

		// Are we on an island where we care?
		Island island = GridEngine.get().getIslandAt(entity.getLocation());

		// Slime is tested separately from Monster, so slimes follow the monster setting too.
		if (entity instanceof Monster || entity instanceof Slime)
		{
			// Monster, check the monster setting
			if (island.getSettingOption(SettingsOption.MONSTER_SPAWN)) return;
			event.setCancelled(true);
		}
		else if (entity instanceof Animals)
		{
			// Animals, check the animal setting
			if (island.getSettingOption(SettingsOption.ANIMAL_SPAWN)) return;
			// Entities that are neither monsters, slimes nor animals are never cancelled here.
			event.setCancelled(true);
		}
	}

	// -------------------------------------------- //
	// LISTENER: BLOCK LIMITS
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onPlayerBlockPlace(BlockMultiPlaceEvent event)
	{
		Block block = event.getBlock();
		Material material = block.getType();

		// Blocks whose state is a plain block state are limited only if they appear in this list.
		// Keep it the same as the list in the single-place handler.
		handleBlockPlace(
				event.getPlayer(),
				event,
				block,
				material,
				true,
				mat ->
						mat == Material.REDSTONE_COMPARATOR_OFF ||
						mat == Material.BANNER ||
						mat == Material.STANDING_BANNER ||
						mat == Material.WALL_BANNER ||
						mat == Material.ENDER_CHEST ||
						mat == Material.ENCHANTMENT_TABLE ||
						mat == Material.DAYLIGHT_DETECTOR ||
						mat == Material.FLOWER_POT
				);
	}

	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onPlayerBlockPlace(BlockPlaceEvent event)
	{
		Block block = event.getBlock();
		Material material = block.getType();

		handleBlockPlace(
				event.getPlayer(),
				event,
				block,
				material,
				true,
				mat ->
						mat == Material.REDSTONE_COMPARATOR_OFF ||
						mat == Material.BANNER ||
						mat == Material.STANDING_BANNER ||
						mat == Material.WALL_BANNER ||
						mat == Material.ENDER_CHEST ||
						mat == Material.ENCHANTMENT_TABLE ||
						mat == Material.DAYLIGHT_DETECTOR ||
						mat == Material.FLOWER_POT
		);
	}

	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onPlayerBlockPlace(HangingPlaceEvent event)
	{
		Entity entity = event.getEntity();

		// Hanging entities are matched only by this predicate, since the block-state test is off.
		// The entity type is later mapped to a Material of the same name for the limit lookup.
		handleBlockPlace(
				event.getPlayer(),
				event,
				event.getBlock(),
				entity.getType(),
				false,
				(ent -> ent == EntityType.ITEM_FRAME || ent == EntityType.PAINTING)
		);
	}

	// -------------------------------------------- //
	// LISTENER: TREE GROWTH
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onTreeGrow(StructureGrowEvent event)
	{
		Location loc = event.getLocation();
		if (!GridEngine.get().inWorld(loc)) return;

		// We want to prevent trees from spreading off the island
		Island island = GridEngine.get().getIslandAt(loc);
		if (island.isNone()) return;

		// Removing a state from the event's list stops that block from being placed. Only logs and
		// leaves outside island space are dropped, and every other grown block is kept.
		Iterator<BlockState> iter = event.getBlocks().iterator();
		while (iter.hasNext())
		{
			BlockState state = iter.next();
			Material material = state.getType();

			// We are only thinking about wood mats here
			if ((material == Material.LOG ||
					material == Material.LOG_2 ||
					material == Material.LEAVES ||
					material == Material.LEAVES_2)
					&& !island.inIslandSpace(state.getLocation())) iter.remove();
		}
	}

	// -------------------------------------------- //
	// HELPER
	// -------------------------------------------- //

	private <T extends Enum<T>> void handleBlockPlace(Player player, Cancellable event, Block block, T type, boolean isMaterialSpecific, Predicate<T> handlerPred)
	{
		// The island is found from the player's location, not from the placed block's location.
		if (!GridEngine.get().inWorld(player.getLocation())) return;

		// Are we on an island we care about?
		Island island = GridEngine.get().getIslandAt(player.getLocation());
		APlayer aPlayer = APlayer.get(player);

		// Players without PLACE permission return here without any limit check.
		if (!island.hasPerm(aPlayer, IslandPerm.PLACE, false)) return;

		boolean isMaterial = type instanceof Material;
		boolean isEntity = type instanceof EntityType;
		String name = type.name();
		Material material;

		if (!isMaterial && !isEntity) return;

		// Ensure safety, always.
		try
		{
			// An entity type becomes the Material with the same name. If none exists, valueOf
			// throws and the placement is allowed unchecked.
			if (isMaterial) material = (Material) type;
			else material = Material.valueOf(name.toUpperCase());
		}
		catch (Exception e)
		{
			return;
		}

		// Only blocks with a special state (tile entities) or specially handled types are limited
		boolean hasSpecialState = isMaterialSpecific && !block.getState().getClass().getName().endsWith("CraftBlockState");
		if (!hasSpecialState && !handlerPred.test(type)) return;

		// Is this material/entity one that we are limiting?
		if (!Conf.get().blockLimits.containsKey(material)) return;

		// Blocks are counted by Material and hanging entities by EntityType, though both use the
		// Material-keyed limit.
		int counter = isMaterial ?
				island.getIslandWorldHandler().getCountOfBlocks(material) :
				island.getIslandWorldHandler().getCountOfEntities((EntityType) type);

		// Over the limit?
		long limit = Conf.get().blockLimits.get(material);
		// With a limit of 5 and a count of 5 the place is cancelled. Only the placing player is
		// messaged.
		if (limit <= counter)
		{
			// Issue message :D
			MixinMessage.get().msgOne(player, LangConf.get().msgEntityLimitReached,
									  NumberUtil.format(limit), (isMaterial ?
					Txt.getNicedEnum((Material) type) :
					Txt.getNicedEnum((EntityType) type)));

			event.setCancelled(true);
		}
	}
}
