package net.elmedor.unitysellportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.massivecraft.massivecore.money.Money;

import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;
import net.elmedor.unitysellportals.event.PlayerCollectPortalBalanceEvent;
import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Right-clicking a portal block opens the portal menu, which stays open on a click: sell the balance (a
 * PlayerCollectPortalBalanceEvent listener may change the payout; nothing to sell does nothing), change the mob,
 * toggle the portal, destroy it. Not for a player without the island's permission.
 */
class SellPortalMenuTest {
    private static Server server;
    private static Player steve;
    private static Island island;

    @BeforeAll
    static void start() {
        server = SellPortalTests.start(false);
        steve = server.join("Steve");
        island = SellPortalTests.island(server, steve, "Stonehaven");
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    private static ActivePortalWrapper portalAt(int dx, int dz) {
        Location center = SellPortalTests.over(island, dx, dz);
        SellPortalTests.place(server, steve, "3x3", center);
        return SellPortalTests.portal(island, center);
    }

    private static Inventory open(Player player, ActivePortalWrapper portal) {
        PlayerInteractEvent event = SellPortalTests.rightClick(server, player, portal.getCenterLoc().clone().add(1, 1, 0).getBlock());
        assertTrue(event.isCancelled());
        Inventory top = player.getOpenInventory().getTopInventory();
        assertEquals("§a§lSell Portal", top.getTitle());
        return top;
    }

    @Test
    void sellingPaysTheBalanceAndKeepsTheMenuOpen() {
        ActivePortalWrapper portal = portalAt(20, 20);
        Inventory menu = open(steve, portal);
        assertEquals(Material.EMERALD, menu.getItem(10).getType());

        // nothing to sell: nothing happens
        steve.getMessages().clear();
        server.click(steve, 10);
        assertEquals(0, Money.get(steve));
        assertEquals("", steve.getReceived());

        portal.setPortalBalance(1500);
        server.click(steve, 10);
        assertEquals(1500, Money.get(steve));
        assertEquals(0, portal.getPortalBalance());
        assertTrue(steve.getReceived().contains("You have just claimed $1,500."), steve.getReceived());
        assertSame(menu, steve.getOpenInventory().getTopInventory(), "the menu stays open");
        assertTrue(menu.getItem(10).getItemMeta().getLore().contains("§ePit Balance: §a$§f0"));

        // a listener changes the payout
        Listener listener = new Listener() {
            @EventHandler
            public void onCollect(PlayerCollectPortalBalanceEvent event) {
                assertSame(island, event.getIsland());
                event.setPortalBalance(event.getPortalBalance() * 2);
            }
        };
        server.getPluginManager().registerEvents(listener, UnitySellPortals.get());
        try {
            portal.setPortalBalance(100);
            server.click(steve, 10);
        } finally {
            HandlerList.unregisterAll(listener);
        }
        assertEquals(1700, Money.get(steve));
        assertEquals(0, portal.getPortalBalance());
        steve.closeInventory();
    }

    @Test
    void changeTheMobAndToggleThePortal() {
        ActivePortalWrapper portal = portalAt(-20, 20);
        Inventory menu = open(steve, portal);

        server.click(steve, 14);
        assertFalse(portal.isEnabled());
        assertTrue(steve.getReceived().contains("You have just set your sell portal to: False"), steve.getReceived());
        assertSame(menu, steve.getOpenInventory().getTopInventory(), "the menu stays open");
        assertTrue(menu.getItem(14).getItemMeta().getLore().contains("§eCurrent Mode: §fFalse"));

        server.click(steve, 12);
        Inventory eggs = steve.getOpenInventory().getTopInventory();
        assertNotSame(menu, eggs);
        assertEquals(36, eggs.getSize());
        assertEquals(Material.BARRIER, eggs.getItem(31).getType());
        // the eggs fill the free slots in the order of the list: sheep, cow, spider ...
        assertEquals(Material.MONSTER_EGG, eggs.getItem(10).getType());
        assertEquals("§2§lMob: §fCow", eggs.getItem(10).getItemMeta().getDisplayName());
        server.click(steve, 10);
        assertEquals(EntityType.COW, portal.getTargetedEntity());

        // closing the mob menu goes back to the portal menu
        server.tick(1);
        assertSame(menu, steve.getOpenInventory().getTopInventory());
        assertTrue(menu.getItem(12).getItemMeta().getLore().contains("§eCurrently: §fCow"));
        steve.closeInventory();
    }

    @Test
    void destroyRemovesThePortalAndGivesTheItemBack() {
        ActivePortalWrapper portal = portalAt(20, -20);
        Location center = portal.getCenterLoc();
        int holograms = HologramsAPI.getHolograms(UnitySellPortals.get()).size();
        open(steve, portal);

        server.click(steve, 16);
        assertTrue(portal.isDestroyed());
        assertNull(SellPortalTests.portal(island, center));
        assertEquals(Material.AIR, center.getBlock().getType());
        assertEquals(Material.AIR, center.clone().add(1, 1, 0).getBlock().getType());
        assertEquals(holograms - 1, HologramsAPI.getHolograms(UnitySellPortals.get()).size());
        assertEquals("3x3", SellPortalTests.conf().getMatchingId(steve.getInventory().getItem(steve.getInventory().first(Material.ENDER_PORTAL_FRAME))));
        assertTrue(steve.getReceived().contains("You have just removed a Sell Portal."), steve.getReceived());
        assertEquals(InventoryType.CRAFTING, steve.getOpenInventory().getType(), "no menu is open");
    }

    @Test
    void notForAPlayerWithoutTheIslandsPermission() {
        ActivePortalWrapper portal = portalAt(-20, -20);
        Player alex = server.join("Alex");
        PlayerInteractEvent event = SellPortalTests.rightClick(server, alex, portal.getCenterLoc().clone().add(1, 1, 0).getBlock());
        assertFalse(event.isCancelled());
        assertEquals(InventoryType.CRAFTING, alex.getOpenInventory().getType(), "no menu is open");
    }
}
