/*
 * Kills a stacked mob on behalf of a portal and credits the portal with the worth of the stack's
 * drops. killStack stores the portal and its holder under the entity's UUID, then kills and
 * destroys the whole stack. When the stacker plugin raises its drop event for that entity, onDrop
 * matches it by UUID, removes both entries, cancels the drops and adds each item's configured
 * worth, times the portal's multiplier, to the portal balance. The entries are stored before
 * killAll so that a drop event raised by that call finds them.
 */
package net.elmedor.unitysellportals.integration.goliathstacker;

import com.massivecraft.massivecore.Engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.elmedor.unitysellportals.entity.Conf;
import net.elmedor.unitysellportals.entity.IslandPortals;
import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;
import net.elmedor.unitysellportals.entity.wrapper.PortalItemWrapper;
import net.tellabex.goliathstacker.engine.MobStackEngine;
import net.tellabex.goliathstacker.event.EntityStackDropItemsEvent;
import net.tellabex.goliathstacker.objects.CustomDrop;
import net.tellabex.goliathstacker.objects.entity.MobStack;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.inventory.ItemStack;

public class EngineGoliathStacker extends Engine {

    private static final EngineGoliathStacker instance = new EngineGoliathStacker();

    public static EngineGoliathStacker get() {
        return instance;
    }

    /**
     * Both maps are keyed by entity UUID and are always filled and cleared together.
     */
    private final Map<UUID, ActivePortalWrapper> mobActivePortals = new HashMap<>();
    private final Map<UUID, IslandPortals> mobIslandPortals = new HashMap<>();

    public void killStack(Entity entity, ActivePortalWrapper activePortalWrapper, IslandPortals islandPortals) {
        // An entity that is not living is left untouched.
        if(!(entity instanceof LivingEntity)) return;

        LivingEntity livingEntity = (LivingEntity) entity;
        MobStack mobStack = MobStackEngine.get().getStackByLivingEntity(livingEntity);

        // A mob that is not stacked has no stack to kill: it is only removed, as without the integration.
        if(mobStack == null) {
            livingEntity.remove();
            return;
        }

        mobActivePortals.put(livingEntity.getUniqueId(), activePortalWrapper);
        mobIslandPortals.put(livingEntity.getUniqueId(), islandPortals);
        mobStack.killAll(0D, new ArrayList<>());
        mobStack.destroy();
    }

    /**
     * At MONITOR priority, handlers at all other priorities have already seen the event before it
     * is cancelled here.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onDrop(EntityStackDropItemsEvent event) {
        UUID uuid = event.getLivingEntity().getUniqueId();
        int amount = event.getMobsKilled();

        // Drop events for mobs not killed through killStack are left as they are.
        if (!mobIslandPortals.containsKey(uuid) || !mobActivePortals.containsKey(uuid)) return;

        ActivePortalWrapper activePortalWrapper = mobActivePortals.get(uuid);
        IslandPortals islandPortals = mobIslandPortals.get(uuid);

        // Removing the entries means each kill is credited only once.
        mobActivePortals.remove(uuid);
        mobIslandPortals.remove(uuid);

        List<CustomDrop> customDrops = event.getCustomDrops();
        List<ItemStack> itemStacks = new ArrayList<>();

        // getMultipleDrops rolls the chance per mob itself, and gives null when no roll succeeds.
        customDrops.stream().map(customDrop -> customDrop.getMultipleDrops(amount)).filter(Objects::nonNull).forEach(itemStacks::add);

        // Cancelling and clearing the drops means no items reach the world; their value goes to
        // the portal balance instead.
        event.setCancelled(true);
        event.clearCustomDrops();

        PortalItemWrapper portalItemWrapper = Conf.get().portalItemWrappers.getOrDefault(activePortalWrapper.getId(), null);
        // Stays 1 when the portal id has no configured item.
        double multiplier = 1d;

        if(portalItemWrapper != null) multiplier = portalItemWrapper.getMultiplier();

        final double finalMultiplier = multiplier;

        itemStacks.forEach(itemStack -> {
            double value = Conf.get().itemStackWorth.getOrDefault(itemStack.getType(), 0D);

            // Items with no configured worth, or a worth of zero or less, add nothing.
            if(value <= 0) return;

            double totalValue = value * itemStack.getAmount();

            // Each item stack is truncated separately to a whole number; worth 2.5 for 10 items at
            // multiplier 1.5 gives 25 × 1.5 = 37.5, so 37 is credited.
            activePortalWrapper.addPortalBalance((long) (totalValue * finalMultiplier));
            islandPortals.limitChanged();
        });
    }
}
