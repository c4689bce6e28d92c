/*
 * Turns each vanilla spawner spawn into a stacked spawn. It cancels spawns from spawners still on
 * the TaskSpawnerDelay cooldown or freshly deposited into, and reads the stacked count on normal
 * islands. It then lets SpawnerStackSpawnEvent listeners cancel the spawn or change the amount.
 * Finally it starts a new cooldown and passes the entity, amount and event to MobSpawnEngine.
 */
package net.tellabex.goliathstacker.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.EventUtil;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.entity.IslandSpawners;
import net.tellabex.goliathstacker.event.SpawnerStackSpawnEvent;
import net.tellabex.goliathstacker.integration.ISkyBlockCore;
import net.tellabex.goliathstacker.objects.spawner.SpawnerStack;
import net.tellabex.goliathstacker.task.TaskSpawnerDelay;

import org.bukkit.Location;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.SpawnerSpawnEvent;

public class SpawnerSpawnEngine extends Engine
{
    private static final SpawnerSpawnEngine instance = new SpawnerSpawnEngine();
    public static SpawnerSpawnEngine get() { return instance; }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    protected void onSpawn(SpawnerSpawnEvent event)
    {
        CreatureSpawner creatureSpawner = event.getSpawner();
        Location location = creatureSpawner.getLocation();

        // The cooldown is checked before every other filter, so even non-living or blacklisted
        // spawns are cancelled while it runs.
        if (TaskSpawnerDelay.get().isOnCooldown(location))
        {
            event.setCancelled(true);
            return;
        }

        // These early returns leave the vanilla spawn untouched and start no cooldown.
        if (!(event.getEntity() instanceof LivingEntity)) return;
        if (Conf.get().blacklistedSpawnerStacks.contains(creatureSpawner.getSpawnedType())) return;
        if (Conf.get().blacklistedWorlds.contains(location.getWorld().getName())) return;

        LivingEntity livingEntity = (LivingEntity) event.getEntity();

        // Stays 1 for spawners with no stack record or outside normal islands.
        int spawnAmount = 1;

        // Spawners that were just deposited into don't spawn entities for a short while.
        if (SpawnerInteractEngine.get().cannotSpawnEntities(creatureSpawner.getBlock()))
        {
            event.setCancelled(true);
            return;
        }

        if (GoliathStacker.get().isSpawnerStackingDisabled()) return;

        ISkyBlockCore skyBlockCore = GoliathStacker.get().getSkyBlockCore();
        // Stacks are looked up by location and spawned entity type, so a record for another type
        // does not apply.
        if (!skyBlockCore.isNotIslandWorld(location.getWorld()) && skyBlockCore.isNormalIsland(location))
        {
            IslandSpawners islandSpawners = IslandSpawners.get(location, false);
            if (islandSpawners != null)
            {
                SpawnerStack spawnerStack = islandSpawners.getSpawnerStack(location, event.getEntityType());
                if (spawnerStack != null)
                {
                    spawnAmount = spawnerStack.getStacked();

                    SpawnerStackSpawnEvent spawnerStackSpawnEvent = new SpawnerStackSpawnEvent(creatureSpawner, spawnerStack, livingEntity, spawnAmount);
                    EventUtil.callEvent(spawnerStackSpawnEvent);

                    if (spawnerStackSpawnEvent.isCancelled())
                    {
                        event.setCancelled(true);
                        return;
                    }

                    // Listeners may change the amount: a stack of 8 cut to 4 passes 4 on.
                    spawnAmount = spawnerStackSpawnEvent.getSpawnedAmount();
                }
            }
        }

        // The cooldown starts only for spawns that go ahead, just before the spawn is handed to
        // MobSpawnEngine.
        TaskSpawnerDelay.get().addCooldown(location);
        MobSpawnEngine.get().handleAdditionToStack(livingEntity, spawnAmount, event);
    }

}
