package net.elmedor.unitysellportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;

import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;
import net.elmedor.unitysellportals.integration.goliathstacker.IntegrationGoliathStacker;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathstacker.engine.MobStackEngine;
import net.tellabex.goliathstacker.event.EntityStackDropItemsEvent;
import net.tellabex.goliathstacker.objects.CustomDrop;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityPortalEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * With GoliathStacker: a stacked mob going into its portal kills the whole stack, whose drops become
 * the portal's balance (a drop whose rolls all fail adds nothing, and each drop's chance counts once); a mob that is
 * not stacked is only removed.
 */
class SellPortalStackerTest {
    private static Server server;
    private static Island island;
    private static ActivePortalWrapper portal;

    @BeforeAll
    static void start() {
        server = SellPortalTests.start(true);
        assertTrue(IntegrationGoliathStacker.get().isIntegrationActive());
        Player steve = server.join("Steve");
        island = SellPortalTests.island(server, steve, "Stonehaven");
        Location center = SellPortalTests.over(island, 20, 20);
        SellPortalTests.place(server, steve, "3x3", center);
        portal = SellPortalTests.portal(island, center);
        portal.setTargetedEntity(EntityType.IRON_GOLEM);
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    private static LivingEntity stackOf(int amount) {
        Location at = portal.getCenterLoc().clone().add(0.5, 0, 0.5);
        LivingEntity first = null;
        for (int i = 0; i < amount; i++) {
            LivingEntity golem = new LivingEntity(EntityType.IRON_GOLEM, at);
            server.getPluginManager().callEvent(new CreatureSpawnEvent(golem, CreatureSpawnEvent.SpawnReason.NATURAL));
            if (first == null) first = golem;
        }
        assertNotNull(MobStackEngine.get().getStackByLivingEntity(first));
        return first;
    }

    private static void intoThePortal(LivingEntity entity) {
        EntityPortalEvent event = new EntityPortalEvent(entity, portal.getCenterLoc(), null);
        server.getPluginManager().callEvent(event);
        assertTrue(event.isCancelled());
    }

    private static long lyingItems() {
        return portal.getCenterLoc().getWorld().getEntities().stream().filter(e -> e instanceof Item).count();
    }

    @Test
    void aStackIntoItsPortalBecomesBalance() {
        portal.setPortalBalance(0);
        LivingEntity golem = stackOf(4);
        // a drop that never succeeds (no roll of four) rides along: it adds nothing
        Listener listener = new Listener() {
            @EventHandler(priority = EventPriority.LOWEST)
            public void onDrops(EntityStackDropItemsEvent event) {
                event.addCustomDrop(new CustomDrop(new ItemStackWrapper(Material.DIAMOND), 0));
            }
        };
        server.getPluginManager().registerEvents(listener, UnitySellPortals.get());
        try {
            intoThePortal(golem);
        } finally {
            HandlerList.unregisterAll(listener);
        }
        assertFalse(golem.isValid());
        assertNull(MobStackEngine.get().getStackByLivingEntity(golem));
        // four iron ingots at 100 each, multiplier 1.0; nothing dropped into the world
        assertEquals(400, portal.getPortalBalance());
        assertEquals(0, lyingItems());
    }

    @Test
    void eachDropsChanceCountsOnce() {
        portal.setPortalBalance(0);
        LivingEntity golem = stackOf(2);
        // 20 drops at 50% each, for 100 mobs: about 1000 iron ingots (about 500 were the chance taken twice)
        Listener listener = new Listener() {
            @EventHandler(priority = EventPriority.LOWEST)
            public void onDrops(EntityStackDropItemsEvent event) {
                event.setMobsKilled(100);
                event.clearCustomDrops();
                for (int i = 0; i < 20; i++) event.addCustomDrop(new CustomDrop(new ItemStackWrapper(Material.IRON_INGOT), 50));
            }
        };
        server.getPluginManager().registerEvents(listener, UnitySellPortals.get());
        try {
            intoThePortal(golem);
        } finally {
            HandlerList.unregisterAll(listener);
        }
        long ingots = portal.getPortalBalance() / 100;
        assertTrue(ingots > 850 && ingots < 1150, "ingots: " + ingots);
    }

    @Test
    void aMobThatIsNotStackedIsOnlyRemoved() {
        portal.setPortalBalance(0);
        LivingEntity golem = new LivingEntity(EntityType.IRON_GOLEM, portal.getCenterLoc().clone().add(0.5, 0, 0.5));
        assertNull(MobStackEngine.get().getStackByLivingEntity(golem));
        intoThePortal(golem);
        assertFalse(golem.isValid());
        assertEquals(0, portal.getPortalBalance());
        for (Entity entity : portal.getCenterLoc().getWorld().getEntities()) assertFalse(entity instanceof Item);
    }
}
