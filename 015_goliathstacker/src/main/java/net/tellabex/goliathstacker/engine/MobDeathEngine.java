/*
 * Turns the death of a registered mob stack into a stack-level death and removes registered stacks
 * when their chunk unloads. A dying entity must be a non-player, in a world that is not
 * blacklisted, of a type that is not blacklisted, tagged "mobstack" and known to MobStackEngine.
 * The last damage cause picks one of two outcomes. If the cause is a kill-whole cause and the type
 * is not in killWholeMobStackBlackList, killAll is called; otherwise killOne is called with a
 * DeathReason and the killer. In both cases the stack receives the vanilla drops and experience,
 * which are then emptied from the event.
 */
package net.tellabex.goliathstacker.engine;

import com.massivecraft.massivecore.Engine;

import java.util.Arrays;
import java.util.Objects;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.event.EntityStackDeathEvent;
import net.tellabex.goliathstacker.objects.entity.MobStack;

import org.bukkit.Chunk;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.world.ChunkUnloadEvent;

public class MobDeathEngine extends Engine
{
    // ---------------------------------------------------------------------------------------------------
    // SINGLETON
    // ---------------------------------------------------------------------------------------------------

    private static final MobDeathEngine instance = new MobDeathEngine();

    public static MobDeathEngine get()
    {
        return instance;
    }

    /**
     * MONITOR priority makes this run after the normal-priority unload handler in
     * MiscMobStackEngine. Only tagged entities that still resolve to a registered MobStack are
     * destroyed here.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onChunkUnload(ChunkUnloadEvent event)
    {
        final Chunk chunk = event.getChunk();

        Arrays.stream(chunk.getEntities())
            // make sure it's a living entity
            .filter(entity -> entity instanceof LivingEntity)
            // map it to an living entity
            .map(entity -> (LivingEntity) entity)
            // filter out non-stacks
            .filter(livingEntity -> livingEntity.hasMetadata("mobstack"))
            // map it to a mobstack
            .map(livingEntity -> MobStackEngine.get().getStackByLivingEntity(livingEntity))
            // filter out anyone who has no stack
            .filter(Objects::nonNull)
            // destroy them
            .forEach(MobStack::destroy);
    }

    // ---------------------------------------------------------------------------------------------------
    // ENTITYDEATHEVENT
    // ---------------------------------------------------------------------------------------------------

    @EventHandler(priority = EventPriority.HIGHEST)
    protected void onDeath(EntityDeathEvent event)
    {
        LivingEntity livingEntity = event.getEntity();

        // blacklisted world
        if(Conf.get().blacklistedWorlds.contains(livingEntity.getWorld().getName()))
            return;
        // blacklisted mob type
        if(Conf.get().blacklistedMobStacks.contains(livingEntity.getType()))
            return;
        // just a normal player
        if(livingEntity instanceof Player)
            return;
        // not a stack
        if(!livingEntity.hasMetadata("mobstack"))
            return;

        // A tagged entity that is missing from the registry keeps its normal vanilla death and
        // drops.
        MobStack stack = MobStackEngine.get().getStackByLivingEntity(livingEntity);

        // no stack data
        if(stack == null)
            return;

        GoliathStacker.get().logDebug("--- ENTITYDEATHEVENT STACKED BEGIN ---");
        GoliathStacker.get().logDebug("entity: " + livingEntity.toString());

        // attribute deaths to unknown if
        // a stack is killed with no damage

        EntityStackDeathEvent.DeathReason deathReason = EntityStackDeathEvent.DeathReason.OTHER;
        // If the mob died without any recorded damage, this is null and the death reason stays
        // OTHER, even when a killer is set.
        EntityDamageEvent entityDamageEvent = livingEntity.getLastDamageCause();
        Player killer = livingEntity.getKiller();

        if(entityDamageEvent != null)
        {
            EntityDamageEvent.DamageCause damageCause = entityDamageEvent.getCause();

            GoliathStacker.get().logDebug("last damageCause: " + damageCause);

            // For example, if the cause is in killWholeMobStackCauses and the type is not
            // blacklisted, the whole stack dies in one call, and the killer check below never
            // runs.
            if(Conf.get().killWholeMobStackCauses.contains(damageCause))
            {
                // if entity is not blacklisted from instantly killing a stack
                if(!Conf.get().killWholeMobStackBlackList.contains(event.getEntityType()))
                {
                    // drop everything for the whole stack
                    GoliathStacker.get().logDebug("> killing whole stack as it's not blacklisted and is a killAll cause");
                    // The stack takes the experience and drops. Both are cleared afterwards, so
                    // the event drops nothing itself.
                    stack.killAll(event.getDroppedExp(), event.getDrops());
                    // The drops and experience were already handed to killAll, so clearing them
                    // stops vanilla from dropping a second copy.
                    event.getDrops().clear();
                    event.setDroppedExp(0);
                    GoliathStacker.get().logDebug("--- ENTITYDEATHEVENT STACKED COMPLETE ---");
                    return;
                }
            }
            // if player killer...
            if(killer != null)
            {
                // The player check comes first, so a player kill that ended in fall damage is
                // reported as PLAYER_KILLED rather than FALL_DAMAGE.
                deathReason = EntityStackDeathEvent.DeathReason.PLAYER_KILLED;
                GoliathStacker.get().logDebug("> player killed mob");
            }
            else if(damageCause == EntityDamageEvent.DamageCause.FALL)
            {
                deathReason = EntityStackDeathEvent.DeathReason.FALL_DAMAGE;
            }
            else
            {
                deathReason = EntityStackDeathEvent.DeathReason.OTHER;
            }
        }

        // killOne receives the vanilla drops and experience before they are cleared, along with
        // the reason and a killer that may be null.
        stack.killOne(event.getDroppedExp(), event.getDrops(), deathReason, killer);
        event.getDrops().clear();
        event.setDroppedExp(0);
        GoliathStacker.get().logDebug("--- ENTITYDEATHEVENT STACKED COMPLETE ---");
    }
}
