/*
 * Feeds the spawner plugin's data into island scoring. When a player kills mobs from a stacked
 * spawner, the size of the stack is credited to the killer's island for that entity type and the
 * island's level is recomputed. Island value events for spawners are multiplied by how many
 * spawners are stacked at that block. A lookup of a location's spawner type is also exposed, for
 * the integration wrapper to forward. This class holds no state of its own beyond its shared
 * instance; the counts live on the island objects.
 */
package net.tellabex.goliathskyblock.integration.advancedspawners;

import com.massivecraft.massivecore.Engine;

import gcspawners.ASAPI;
import gcspawners.AdvancedEntityDeathEvent;

import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathskyblock.events.IslandValueCustomSpawnerEvent;
import net.tellabex.goliathskyblock.events.IslandValueSpawnerEvent;

import org.bukkit.Location;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class EngineAdvancedSpawners extends Engine
{
    /**
     * Created once when the class loads, so the integration wrapper and every caller of get() use
     * the same engine.
     */
    private static final EngineAdvancedSpawners instance = new EngineAdvancedSpawners();

    public static EngineAdvancedSpawners get()
    {
        return instance;
    }

    /**
     * MONITOR with ignoreCancelled means this only observes kills that went through, after
     * handlers at lower priorities have run.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDeath(AdvancedEntityDeathEvent event)
    {
        Entity entity = event.getDamager();

        // When value tracking is switched off in config, nothing is counted.
        if ((!ValueBlocksConf.get().enabled)) return;
        // Only a player can be credited, and instanceof also rejects a null damager.
        if ((!(entity instanceof Player))) return;

        // Number of mobs in the killed stack, so a stack of 5 credits 5 kills.
        int amount = event.getStackAmount();
        APlayer aPlayer = APlayer.get(entity);
        if ((!aPlayer.hasIsland())) return;

        Island island = aPlayer.getIsland();

        String entityTypeString = event.getEntityType();
        EntityType entityType;
        try
        {
            // The event gives the type as a string. Upper-casing lets "zombie" match ZOMBIE, and
            // an unknown name throws, which drops the kill silently.
            entityType = EntityType.valueOf(entityTypeString.toUpperCase());
        } catch (Exception ignore)
        {
            return;
        }
        // The island decides whether this type counts. The level is recomputed straight after so
        // the new total is reflected.
        island.addIfFocusedEntity(entityType, amount);
        island.recalculateLevel();
    }

    @EventHandler
    public void onCalculate(IslandValueSpawnerEvent event)
    {
        CreatureSpawner creatureSpawner = event.getCreatureSpawner();

        // An amount of 0 or less leaves the value unchanged. Otherwise, a base value of 100 with 3
        // stacked spawners becomes 300.
        int amount = ASAPI.getSpawnerAmount(creatureSpawner.getLocation());
        long value = event.getValue();

        if (amount > 0)
        {
            event.setValue(value * amount);
        }
    }

    @EventHandler
    public void onCalculate(IslandValueCustomSpawnerEvent event)
    {
        CreatureSpawner creatureSpawner = event.getCreatureSpawner();

        // Same scaling as the vanilla spawner handler, applied to the custom spawner event.
        int amount = ASAPI.getSpawnerAmount(creatureSpawner.getLocation());
        long value = event.getValue();

        if (amount > 0)
        {
            event.setValue(value * amount);
        }
    }

    public String getSpawnerType(Location location)
    {
        // Passes the lookup straight to the spawner plugin's API.
        return ASAPI.getSpawnerType(location);
    }
}
