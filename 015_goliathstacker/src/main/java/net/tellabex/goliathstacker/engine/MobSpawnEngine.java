package net.tellabex.goliathstacker.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.EventUtil;

import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.event.EntityStackSpawnEvent;
import net.tellabex.goliathstacker.objects.entity.MobStack;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.CreatureSpawnEvent;

/**
 * Merges naturally spawned mobs into a nearby stack of the same type, or starts a new stack.
 */
public class MobSpawnEngine extends Engine
{
    // ---------------------------------------------------------------------------------------------------
    // SINGLETON
    // ---------------------------------------------------------------------------------------------------

    private static final MobSpawnEngine instance = new MobSpawnEngine();

    public static MobSpawnEngine get()
    {
        return instance;
    }

    // ---------------------------------------------------------------------------------------------------
    // ENTITYSPAWNEVENT
    // ---------------------------------------------------------------------------------------------------

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onSpawn(CreatureSpawnEvent event)
    {
        LivingEntity livingEntity = event.getEntity();

        // make sure it's not blacklisted
        if(Conf.get().blacklistedMobStacks.contains(livingEntity.getType()))
            return;
        if(Conf.get().blacklistedWorlds.contains(livingEntity.getWorld().getName()))
            return;

        // ignore custom and spawner spawns, and eggs unless enabled
        if(event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.CUSTOM)
            return;
        else if(event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER)
            return;
        else if(event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER_EGG && !Conf.get().stackEggs)
            return;

        // don't stack custom names and mobs with custom names
        if(livingEntity.getCustomName() != null && !livingEntity.getCustomName().isEmpty())
        {
            // ignore names if we're forced to
            if(!Conf.get().stackCustomNames)
                return;
        }

        // entity stack does not support players
        if(livingEntity instanceof Player)
            return;

        // make sure it's not already a stack
        if(livingEntity.hasMetadata("mobstack"))
            return;

        // Reached only for non-blacklisted, non-player mobs that are not already stacks. CUSTOM
        // and SPAWNER spawns, spawn eggs (unless stackEggs) and custom-named mobs (unless
        // stackCustomNames) are ignored. Each spawn counts as one mob.
        handleAdditionToStack(livingEntity, 1, event);
    }

    public void handleAdditionToStack(LivingEntity livingEntity, int spawnAmount, Cancellable spawnEvent)
    {
        EntityType entityType = livingEntity.getType();
        Location location = livingEntity.getLocation();

        // Null means no stack of this type is nearby.
        MobStack nearestStack = MobStackEngine.get().getNearestStack(location, entityType);
        boolean newStack = false;
        int amountRemaining = 0;

        if(nearestStack != null)
        {
            // A full nearest stack is left alone, and this mob starts a new stack.
            if(nearestStack.isFull())
            {
                nearestStack = new MobStack(livingEntity);
                newStack = true;
            }
            else if(nearestStack.getAmount() + spawnAmount > Conf.get().mobStackLimit)
            {
                // find out how many we have space for
                final int remainingSpace = Conf.get().mobStackLimit - nearestStack.getAmount();
                // For example, with a limit of 50, an existing stack of 48 and a spawnAmount of 5,
                // the old stack gets 2 and the new stack gets 3.
                final int mobsInNewStack = spawnAmount - remainingSpace;

                // update the nearest stack's amount to the max
                nearestStack.addMobsToStack(remainingSpace);

                // create a new stack
                nearestStack = new MobStack(livingEntity);
                amountRemaining = mobsInNewStack;
                newStack = true;
            }
            // everything will fit nicely into the existing stack let's roll
            else spawnEvent.setCancelled(true);
        }
        // no nearby stack was found so create a new one
        else
        {
            nearestStack = new MobStack(livingEntity);
            newStack = true;
        }

        // Only when the mob merges into an existing stack is the spawn cancelled. A new stack
        // keeps the spawned entity.
        if(newStack)
        {
            if(amountRemaining > 0)
                nearestStack.addMobsToStack(amountRemaining);
            else
                nearestStack.addMobsToStack(spawnAmount);
        }
        else
            nearestStack.addMobsToStack(spawnAmount);

        // Fired with the original spawnAmount even when the spawn was cancelled or split.
        EventUtil.callEvent(new EntityStackSpawnEvent(livingEntity, newStack, spawnAmount));
    }
}
