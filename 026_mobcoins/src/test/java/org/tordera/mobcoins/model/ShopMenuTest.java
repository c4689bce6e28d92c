/*
 * Tests the coin shop opened by /transfer: its layout, buying an item, refusal when the balance is
 * short, and how closing a section menu returns to its parent. Setup points the two weapon items
 * at a /mobcoins give command, saves and reloads the config, and rotates every category so the
 * shop has items before Steve joins. weapon reads the item shown at slot 11 of the first category,
 * which the tests click.
 */
package org.tordera.mobcoins.model;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.tordera.mobcoins.MobCoinAPI;
import org.tordera.mobcoins.MobCoinsCommandTest;
import org.tordera.mobcoins.MobCoinsPlugin;
import org.tordera.mobcoins.menus.Menu;
import org.tordera.mobcoins.menus.MenuItem;

/**
 * /transfer opens the shop; buying, refusal when short, and the close behaviour.
 */
class ShopMenuTest {

    Server server;
    Player steve;

    @BeforeEach
    void start() throws Exception {
        MobCoinsCommandTest.deleteTree(new File("plugins"));
        server = Server.start(new File("."), "MobCoins");
        MobCoinsPlugin plugin = MobCoinsPlugin.getInstance();
        // Shop commands that the stand-in server knows: each purchase gives two coin items.
        for (String item : List.of("sword", "apple"))
            plugin.getConfig().set("Categories.weapons.Items." + item + ".commands", List.of("mobcoins give %player% 2"));
        plugin.saveConfig();
        // The reload is what makes the changed commands take effect.
        plugin.reload();
        // Rotating now fills the shop, which would otherwise stay empty until the first timed
        // rotation.
        plugin.getCategoryManager().updateAll();
        steve = server.join("Steve");
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    ShopItem weapon() {
        return MobCoinsPlugin.getInstance().getCategoryManager().getCategories().get(0).getCurrentItems().get(11);
    }

    @Test
    void opensShop() {
        steve.chat("/transfer");
        Inventory top = steve.getOpenInventory().getTopInventory();
        // The title carries its colour code, and the menu holds 27 slots.
        assertEquals("\u00a78Mob Coin Shop", top.getTitle());
        assertEquals(27, top.getSize());
        assertEquals(Material.PAPER, top.getItem(4).getType());
        assertEquals(Material.STAINED_GLASS_PANE, top.getItem(18).getType());
        assertEquals(4, top.getItem(26).getDurability());
        // Slot 0 belongs to the border, so a border pane shows there rather than a shop item.
        assertEquals(15, top.getItem(0).getDurability(), "slot 0 holds the border, not a listed-slot item");
        assertEquals(weapon().getItem().getType(), top.getItem(11).getType());
        // The first lore line of a shown item is its price, built from the item's own price.
        assertEquals("\u00a77Price: \u00a7e" + weapon().getPrice() + " coins", top.getItem(11).getItemMeta().getLore().get(0));
        assertNotNull(top.getItem(15));
        assertEquals(Sound.CHEST_OPEN, steve.getSounds().get(0));
        // Clicking the configured paper at slot 4 is cancelled and does nothing: the same menu
        // stays open and the paper stays in place.
        server.click(steve, 4);
        assertEquals(top, steve.getOpenInventory().getTopInventory(), "configured items do nothing");
        assertEquals(Material.PAPER, top.getItem(4).getType(), "clicks are cancelled");
    }

    @Test
    void buys() {
        MobCoinAPI.getInstance().setBalance(steve, 100);
        long price = weapon().getPrice();
        steve.chat("/transfer");
        server.click(steve, 11);
        // The balance drops by exactly the item's price.
        assertEquals(100 - price, MobCoinAPI.getInstance().getBalance(steve));
        assertTrue(steve.getReceived().contains("You bought " + weapon().getName() + "."));
        assertEquals(Sound.LEVEL_UP, steve.getSounds().get(steve.getSounds().size() - 1));
        // The purchase ran the item's command, which gave Steve 2 coin items in slot 0.
        assertEquals(2, steve.getInventory().getItem(0).getAmount(), "the item's command ran");
        // After a purchase the shop is no longer the open view.
        assertNotEquals(org.bukkit.event.inventory.InventoryType.CHEST, steve.getOpenInventory().getType(), "the menu closed");
    }

    @Test
    void refusedWhenShort() {
        MobCoinAPI.getInstance().setBalance(steve, 5);
        steve.chat("/transfer");
        Inventory top = steve.getOpenInventory().getTopInventory();
        Material shown = top.getItem(11).getType();
        // This test expects a balance of 5 to be short of the price, so nothing is charged or
        // given.
        server.click(steve, 11);
        assertEquals(5, MobCoinAPI.getInstance().getBalance(steve));
        assertEquals(Sound.VILLAGER_NO, steve.getSounds().get(steve.getSounds().size() - 1));
        assertNull(steve.getInventory().getItem(0));
        // A refused slot briefly shows a barrier; 21 ticks later the original item is back.
        assertEquals(Material.BARRIER, top.getItem(11).getType());
        server.tick(21);
        assertEquals(shown, top.getItem(11).getType());
    }

    @Test
    void closeReturnsToParent() {
        TransferMenu main = new TransferMenu(steve);
        // An anonymous ConfigMenu with main's menu as parent; its actions do nothing, so only the
        // close handling is tested.
        ConfigMenu section = new ConfigMenu(steve, "MainMenu", main.menu) {
            @Override
            MenuItem.MenuAction getMenuAction(String itemName) {
                return (player, clickType, item) -> { };
            }
        };
        main.open();
        steve.closeInventory();
        server.tick(2);
        // Closing the main menu opens nothing else, since it has no parent.
        assertNotEquals(main.menu.getInventory(), steve.getOpenInventory().getTopInventory(), "the main menu has no parent to return to");
        section.open();
        assertEquals(section.menu.getInventory(), steve.getOpenInventory().getTopInventory());
        // Slot 0 is border, and clicking it closes the section; two ticks later the parent is open
        // again and the close sound played.
        server.click(steve, 0);
        server.tick(2);
        assertEquals(main.menu.getInventory(), steve.getOpenInventory().getTopInventory(), "a border click closes and returns to the parent");
        assertEquals(Sound.CHEST_CLOSE, steve.getSounds().get(steve.getSounds().size() - 1));
    }
}
