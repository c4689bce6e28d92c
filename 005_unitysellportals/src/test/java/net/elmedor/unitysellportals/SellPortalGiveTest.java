package net.elmedor.unitysellportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * /sellportal give <player> <portal> [amount] gives the configured portal item; an unknown id and a sender
 * without sellportal.admin are refused.
 */
class SellPortalGiveTest {
    private static Server server;

    @BeforeAll
    static void start() { server = SellPortalTests.start(false); }

    @AfterAll
    static void stop() { server.shutdown(); }

    @Test
    void theAdminGivesPortalItems() {
        Player steve = server.join("Steve");
        Player admin = server.join("Admin");
        admin.setPermission("sellportal.admin", true);

        admin.chat("/sellportal give Steve 5x5 3");
        ItemStack item = steve.getInventory().getItem(steve.getInventory().first(Material.ENDER_PORTAL_FRAME));
        assertEquals(3, item.getAmount());
        assertEquals("§6§lSell Portal", item.getItemMeta().getDisplayName());
        assertTrue(item.getItemMeta().getLore().contains("§eSize: §f5x5"), item.getItemMeta().getLore().toString());
        assertTrue(admin.getReceived().contains("You have just given Steve 3x sell portal(s)."), admin.getReceived());
        // the item is the one Conf recognises as that portal
        assertEquals("5x5", SellPortalTests.conf().getMatchingId(item));

        server.dispatchCommand(server.getConsoleSender(), "sellportal give Steve 3x3");
        assertEquals("3x3", SellPortalTests.conf().getMatchingId(steve.getInventory().getItem(steve.getInventory().first(Material.ENDER_PORTAL_FRAME) + 1)));
    }

    @Test
    void portalsThatDoNotFitAreDroppedAtThePlayer() {
        Player full = server.join("Full");
        for (int slot = 0; slot < 36; slot++) full.getInventory().setItem(slot, new ItemStack(Material.DIRT, 64));

        server.dispatchCommand(server.getConsoleSender(), "sellportal give Full 3x3 2");
        int dropped = full.getWorld().getEntities().stream().filter(e -> e instanceof Item)
                .map(e -> ((Item) e).getItemStack()).filter(i -> "3x3".equals(SellPortalTests.conf().getMatchingId(i)))
                .mapToInt(ItemStack::getAmount).sum();
        assertEquals(2, dropped, "the portals lie on the ground");
    }

    @Test
    void unknownIdsAndPlayersWithoutPermissionAreRefused() {
        Player alex = server.join("Alex");
        Player admin = server.join("Admin2");
        admin.setPermission("sellportal.admin", true);

        admin.chat("/sellportal give Alex 9x9");
        assertTrue(admin.getReceived().contains("That is not a valid portal id."), admin.getReceived());
        alex.chat("/sellportal give Alex 3x3");
        assertEquals(-1, alex.getInventory().first(Material.ENDER_PORTAL_FRAME), alex.getReceived());
        assertNull(SellPortalTests.conf().getMatchingId(new ItemStack(Material.ENDER_PORTAL_FRAME)));
    }
}
