/*
 * Listener that consumes non-player mobs entering an active sell portal. Each entity is checked at
 * most once per five seconds through an expiring cache. Travel out of a registered portal is
 * always cancelled; if the portal is enabled and targets the entity's type, the mob is passed to
 * the stacker integration's killStack or removed, otherwise a fizz sound plays at the mob.
 */
package net.elmedor.unitysellportals.engine;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.massivecraft.massivecore.Engine;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.elmedor.unitysellportals.entity.IslandPortals;
import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;
import net.elmedor.unitysellportals.integration.goliathstacker.IntegrationGoliathStacker;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityPortalEvent;

public class EnginePortalCollide extends Engine {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static final EnginePortalCollide instance = new EnginePortalCollide();

    public static EnginePortalCollide get() {
        return instance;
    }

    // -------------------------------------------- //
    // FIELDS
    // -------------------------------------------- //

    private final Cache<UUID, Long> checkCache = CacheBuilder.newBuilder().expireAfterWrite(5, TimeUnit.SECONDS).build();

    // -------------------------------------------- //
    // ACTUAL ENGINE
    // -------------------------------------------- //

    @EventHandler
    public void onPortal(EntityPortalEvent event) {
        Entity entity = event.getEntity();

        if(checkCache.getIfPresent(entity.getUniqueId()) != null) return;

        // Players, dead entities and non-living entities are not handled here.
        if((!(entity instanceof LivingEntity)) || entity.isDead() || (entity instanceof Player)) return;

        // The entry is written before the island lookup, so an entity is throttled for 5 seconds
        // even when it is not at a sell portal.
        checkCache.put(entity.getUniqueId(), System.currentTimeMillis());

        Island island = GridEngine.get().getIslandAt(entity.getLocation());

        if(island.isNone()) return;

        IslandPortals islandPortals = IslandPortals.get(island, false);

        if(islandPortals == null) return;

        Location location = event.getFrom();
        // The portal is matched by the location the entity is travelling from.
        ActivePortalWrapper activePortalWrapper = islandPortals.getActivePortal(location);

        if(activePortalWrapper == null) return;

        // Cancelled even when the portal is disabled or targets another type, so a mob never
        // teleports through a sell portal.
        event.setCancelled(true);

        if(!activePortalWrapper.isEnabled()) return;

        Location entityLocation = entity.getLocation();

        // A mob of the wrong type gets a fizz sound and stays where it is.
        if(activePortalWrapper.getTargetedEntity() != entity.getType()) {
            entityLocation.getWorld().playSound(entityLocation,
                    Sound.FIZZ, 1F, 1F);
            return;
        }

        // With the stacker integration active, killStack receives the mob together with the portal
        // and island record; otherwise the mob is simply removed.
        if(IntegrationGoliathStacker.get().isIntegrationActive()) {
            IntegrationGoliathStacker.get().killStack(entity, activePortalWrapper, islandPortals);
        } else entity.remove();
    }
}
