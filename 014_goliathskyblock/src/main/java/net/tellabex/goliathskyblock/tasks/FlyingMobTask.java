/*
 * Kills mobs that leave the island they are tied to. Callers register an entity with
 * beginTrackingMob, and once a second invoke walks the map. Any tracked living entity standing
 * outside its island's space is set to zero health, removed from the world and untracked, while
 * non-living entries are simply dropped.
 */
package net.tellabex.goliathskyblock.tasks;

import com.massivecraft.massivecore.ModuloRepeatTask;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class FlyingMobTask extends ModuloRepeatTask
{
	
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static FlyingMobTask instance = new FlyingMobTask();
	public static FlyingMobTask get() { return instance; }

	/**
	 * Weak keys let entity objects be garbage collected without an explicit cleanUpTrackingMob
	 * call.
	 */
	private Map<Entity, Island> mobTrackerMap = new WeakHashMap<>();

	// -------------------------------------------- //
	// OVERRIDE
	// -------------------------------------------- //

	@Override
	public long getDelayMillis()
	{
		return 1000;
	}

	// -------------------------------------------- //
	// TASK
	// -------------------------------------------- //
	
	@Override
	public void invoke(long now)
	{
		Iterator<Map.Entry<Entity, Island>> iterator = mobTrackerMap.entrySet().iterator();
		while (iterator.hasNext())
		{
			Map.Entry<Entity, Island> entry = iterator.next();
			Entity entity = entry.getKey();
			Island island = entry.getValue();
			// Drops any entry whose key reads as null.
			if (entity == null)
			{
				iterator.remove();
				continue;
			}

			// check it is living entity
			if (entity instanceof LivingEntity)
			{
				// remove the mob once it leaves the island space
				if (!island.inIslandSpace(entity.getLocation()))
				{
					LivingEntity livingEntity = (LivingEntity) entity;
					livingEntity.setHealth(0);
					entity.remove();
					iterator.remove();
				}
			} else
			{
				iterator.remove();
			}
		}
	}

	// -------------------------------------------- //
	// UTILS
	// -------------------------------------------- //

	public void beginTrackingMob(Entity entity, Island island)
	{
		// A second call for the same entity replaces its island.
		mobTrackerMap.put(entity, island);
	}

	public void cleanUpTrackingMob(Entity entity)
	{
		mobTrackerMap.remove(entity);
	}

	public boolean isTrackingMob(Entity entity)
	{
		return mobTrackerMap.containsKey(entity);
	}

	public Island getMobTrackingIsland(Entity entity)
	{
		// Returns null for an untracked entity, the same as a plain get.
		return mobTrackerMap.getOrDefault(entity, null);
	}

}
