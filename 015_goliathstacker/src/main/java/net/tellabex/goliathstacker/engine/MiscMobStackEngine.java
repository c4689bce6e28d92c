/*
 * Handles the side cases of mob stacks once they exist, recognised by the "mobstack" metadata tag.
 * When a chunk unloads, tagged living entities are destroyed through their registered MobStack, or
 * simply removed if none is registered. Interacting with a tagged mob while holding an item is
 * cancelled, and tagged mobs do not catch fire. When disableMobTargeting is on, targeting events
 * are cancelled for every non-player entity in a world that is not blacklisted, stack or not. Both
 * the blacklisted world and mob type lists come from Conf.
 */
package net.tellabex.goliathstacker.engine;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.objects.entity.MobStack;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;

public class MiscMobStackEngine extends Engine
{
    // ---------------------------------------------------------------------------------------------------
    // SINGLETON
    // ---------------------------------------------------------------------------------------------------

    private static final MiscMobStackEngine instance = new MiscMobStackEngine();

    public static MiscMobStackEngine get()
    {
        return instance;
    }

    // ---------------------------------------------------------------------------------------------------
    // CHUNKUNLOADEVENT
    // ---------------------------------------------------------------------------------------------------

    @EventHandler(ignoreCancelled = true)
    protected void onUnload(ChunkUnloadEvent event)
    {
        // blacklisted world, don't remove
        if(Conf.get().blacklistedWorlds.contains(event.getChunk().getWorld().getName()))
            return;
        // In a blacklisted world the method has already returned, so tagged mobs there stay
        // loaded. Each entity here must be a non-player LivingEntity of a type that is not
        // blacklisted and must carry the tag.
        for(Entity entity : event.getChunk().getEntities())
        {
            // just a normal player
            if(entity instanceof Player)
                continue;
            if(!(entity instanceof LivingEntity)) continue;
            if(Conf.get().blacklistedMobStacks.contains(entity.getType())) continue;
            // not a stack
            if(!entity.hasMetadata("mobstack"))
                continue;

            // The metadata tag alone does not prove the entity belongs to a stack, so the registry
            // is asked as well.
            MobStack stack = MobStackEngine.get().getStackByLivingEntity((LivingEntity) entity);

            // registered stack, destroy it
            if(stack != null)
            {
                // This handler has the default priority, so it runs before the MONITOR
                // chunk-unload handler in MobDeathEngine, which looks up the same registry.
                stack.destroy(true);
                continue;
            }

            // entity was not actually a stack so do manual removal
            entity.removeMetadata("mobstack", GoliathStacker.get());
            // An entity that is tagged but has no registered stack is still removed from the
            // world, and its tag is cleared first.
            entity.remove();
        }
    }

    // ---------------------------------------------------------------------------------------------------
    // PLAYERINTERACT(ATENTITY)EVENT
    // ---------------------------------------------------------------------------------------------------

    @EventHandler
    protected void onInteract(PlayerInteractEntityEvent event)
    {
        Player player = event.getPlayer();
        // Both the null and the AIR check are needed, so only a right click made while holding a
        // real item can reach the cancel below.
        ItemStack itemStack = player.getItemInHand();

        // player is not holding an itemstack
        if(itemStack == null) return;
            // it's just air
        else if(itemStack.getType() == Material.AIR) return;

        Entity entity = event.getRightClicked();

        // not a stack
        if(!entity.hasMetadata("mobstack"))
            return;

        // A tagged mob is cancelled here whether or not a registered MobStack exists for it.
        event.setCancelled(true);
    }

    // ---------------------------------------------------------------------------------------------------
    // ENTITYCOMBUSTEVENT
    // ---------------------------------------------------------------------------------------------------

    @EventHandler
    protected void onCombust(EntityCombustEvent event)
    {
        Entity entity = event.getEntity();

        // just a normal player
        if(entity instanceof Player)
            return;
        if(!(entity instanceof LivingEntity)) return;
        // This uses the same filter as chunk unload, but there is no registry lookup: the tag
        // alone is enough to stop combustion.
        if(Conf.get().blacklistedMobStacks.contains(entity.getType())) return;
        // not a stack
        if(!entity.hasMetadata("mobstack"))
            return;

        event.setCancelled(true);
    }

    // ---------------------------------------------------------------------------------------------------
    // ENTITYTARGETEVENT/ENTITYTARGETLIVINGENTITYEVENT
    // ---------------------------------------------------------------------------------------------------

    @EventHandler
    protected void onTarget(EntityTargetEvent event)
    {
        // Both target handlers only pass the event and its entity to handleEvent, so they follow
        // identical rules.
        handleEvent(event, event.getEntity());
    }

    @EventHandler
    protected void onTargetLivingEntity(EntityTargetLivingEntityEvent event)
    {
        handleEvent(event, event.getEntity());
    }

    /**
     * This does not check the "mobstack" tag or the blacklisted mob types. With the setting on, a
     * lone zombie in a world that is not blacklisted also loses its target.
     */
    private void handleEvent(Cancellable event, Entity entity)
    {
        // ignore if it's not enabled in the config
        if(!Conf.get().disableMobTargeting)
            return;

        // just a normal player
        if(entity instanceof Player)
            return;

        // let's not waste effort on something we will not be removing
        if(Conf.get().blacklistedWorlds.contains(entity.getWorld().getName()))
            return;

        event.setCancelled(true);
    }
}
