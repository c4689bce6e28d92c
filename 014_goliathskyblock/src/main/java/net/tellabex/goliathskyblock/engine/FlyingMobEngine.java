/*
 * Confines withers, blazes, ghasts, wither skulls and ender dragons in the skyblock world to the
 * island they spawned on. Spawns outside any island are cancelled; the rest are registered with
 * FlyingMobTask along with their island. Later explosion and block-change events look the mob up
 * there and are cancelled when the mob or blast is outside that island's space, and a death
 * removes the mob from tracking.
 */
package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.tasks.FlyingMobTask;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Wither;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;

public class FlyingMobEngine extends Engine
{
	// -------------------------------------------- //
	// INSTANCE
	// -------------------------------------------- //

	private static FlyingMobEngine i = new FlyingMobEngine();
	public static FlyingMobEngine get() { return i; }

	// -------------------------------------------- //
	// LISTENER: MOB SPAWN
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onMobSpawn(CreatureSpawnEvent event)
	{
		if (!GridEngine.get().inWorld(event.getLocation())) return;
		EntityType type = event.getEntityType();
		// Only these five types are handled; every other spawn is left to other listeners.
		if (type != EntityType.WITHER && type != EntityType.BLAZE && type != EntityType.GHAST && type != EntityType.WITHER_SKULL && type != EntityType.ENDER_DRAGON) return;

		// Flying mobs outside of an island are cancelled, otherwise tracked against their island

		Island island = GridEngine.get().getIslandAt(event.getLocation());
		if (island.isNone()) event.setCancelled(true);
		else FlyingMobTask.get().beginTrackingMob(event.getEntity(), island);
	}

	// -------------------------------------------- //
	// LISTENER: MOB EXPLOSIONS
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onMobExplosion(EntityExplodeEvent event)
	{
		// Prevent mobs from blowing up stuff off of island
		if (event.getEntity() == null || !GridEngine.get().inWorld(event.getLocation())) return;
		// Explosions from entities that were never registered at spawn, such as creepers, pass
		// through unchanged.
		if (!FlyingMobTask.get().isTrackingMob(event.getEntity()))
		{
			return;
		}

		Island island = FlyingMobTask.get().getMobTrackingIsland(event.getEntity());
		if (island == null) return;

		// The explosion's location is tested against the island recorded at spawn; clearing the
		// block list as well as cancelling keeps blocks intact even if a later listener uncancels
		// the event.
		if (!island.inIslandSpace(event.getLocation()))
		{
			event.blockList().clear();
			event.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onWitherExplode(ExplosionPrimeEvent event)
	{
		// Prevent Wither skulls (or Wither entities) from blowing up stuff off of island
		Entity eventEntity = event.getEntity();
		if (eventEntity == null || !GridEngine.get().inWorld(eventEntity.getLocation())) return;

		// A wither skull is swapped for the Wither that fired it, so the tracking lookup and the
		// location test below use the shooter's registration and position instead of the
		// projectile's.
		if (eventEntity instanceof WitherSkull)
		{
			Projectile projectile = (Projectile) eventEntity;
			if (projectile.getShooter() instanceof Wither)
			{
				eventEntity = (Wither) projectile.getShooter();
			}
		}

		if (!FlyingMobTask.get().isTrackingMob(eventEntity)) return;
		Island island = FlyingMobTask.get().getMobTrackingIsland(eventEntity);
		if (island == null) return;
		// The check uses the entity's position (the Wither's when remapped), not the blast centre,
		// so a Wither away from its island cannot prime an explosion.
		if (!island.inIslandSpace(eventEntity.getLocation()))
		{
			event.setCancelled(true);
		}
	}

	// -------------------------------------------- //
	// LISTENER: WITHER BLOCK CHANGE
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onWitherChangeBlocks(EntityChangeBlockEvent event)
	{
		Entity entity = event.getEntity();
		if (entity == null || !GridEngine.get().inWorld(entity.getLocation())) return;
		// Any tracked mob is checked here, not only Withers, so a tracked flying mob changing
		// blocks while off its island is refused.
		if (!FlyingMobTask.get().isTrackingMob(entity)) return;
		Island island = FlyingMobTask.get().getMobTrackingIsland(entity);
		if (island == null) return;
		if (!island.inIslandSpace(entity.getLocation()))
		{
			event.setCancelled(true);
		}
	}

	// -------------------------------------------- //
	// LISTENER: CLEAN UP TRACKING
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onMobDeath(EntityDeathEvent event)
	{
		// Stop tracking this mob once it has died
		FlyingMobTask.get().cleanUpTrackingMob(event.getEntity());
	}
}
