package me.quadevel.colorgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ColorGUITest {
    private Server server;
    private Player player;

    @BeforeEach
    void start() {
        new File("plugins/ColorGUI/color-data.yml").delete();
        server = Server.start(new File("."), "ColorGUI");
        player = server.join("Alex");
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    private String storedColor() {
        return YamlConfiguration.loadConfiguration(new File("plugins/ColorGUI/color-data.yml"))
                .getString("players." + player.getUniqueId() + ".color");
    }

    @Test
    void colorOpensTheMenuFromTheConfig() {
        player.chat("/color");
        Inventory menu = player.getOpenInventory().getTopInventory();
        assertEquals("\u00a78Chat Colours", menu.getTitle());
        assertEquals(27, menu.getSize());
        assertEquals("\u00a7cRed", menu.getItem(10).getItemMeta().getDisplayName());
        assertEquals(Material.BARRIER, menu.getItem(16).getType());
        assertEquals(Material.STAINED_GLASS_PANE, menu.getItem(0).getType(), "empty slots are filled");
        assertEquals(1, menu.getViewers().size());
    }

    @Test
    void colorIsRefusedWithoutPermissionAndFromTheConsole() {
        player.setPermission("colorgui.use", false);
        player.chat("/color");
        assertTrue(player.getReceived().contains("You do not have permission to use this."));
        assertEquals(InventoryType.CRAFTING, player.getOpenInventory().getType());

        server.dispatchCommand(server.getConsoleSender(), "color");
        assertTrue(server.getConsoleSender().getMessages().contains("Only players can use this command."));
    }

    @Test
    void clickingAColourSetsItAndChatIsColoured() throws Exception {
        player.chat("/color");
        assertTrue(server.click(player, 10).isCancelled());
        assertEquals("&c", storedColor());
        assertTrue(player.getReceived().contains("You selected Red as your chat colour."));
        assertEquals(InventoryType.CRAFTING, player.getOpenInventory().getType(), "the menu closes on a click");

        Player other = server.join("Sam");
        player.chat("hello &lworld");
        assertTrue(other.getMessages().contains("<Alex> \u00a7chello \u00a7lworld"));
        assertTrue(Files.readString(new File("plugins/ColorGUI/color-data.yml").toPath()).contains("'&c'"));
    }

    @Test
    void clickingTheResetItemResetsTheColour() {
        player.chat("/color");
        server.click(player, 10);
        player.chat("/color");
        server.click(player, 16);
        assertEquals("none", storedColor());
        assertTrue(player.getReceived().contains("Your chat colour was reset."));
        player.chat("plain");
        assertTrue(player.getMessages().contains("<Alex> plain"));
    }

    @Test
    void clicksOnFillerAndOtherInventoriesChangeNothing() {
        player.chat("/color");
        assertTrue(server.click(player, 0).isCancelled());
        assertEquals("none", storedColor());
        player.closeInventory();
        Inventory chest = server.createInventory(null, 9, "Other");
        player.openInventory(chest);
        assertSame(chest, player.getOpenInventory().getTopInventory());
        assertEquals(false, server.click(player, 0).isCancelled());
    }

    @Test
    void firstJoinWritesTheEntry() {
        assertEquals("none", storedColor());
    }
}
