/*
 * Checks the plugin's timed work by advancing server ticks: rotating shop categories once they are
 * due, saving the current shop items to shopitems.yml on autosave and on shutdown, and loading
 * them back after a restart. Each test starts from an empty plugins folder, and the category
 * helper reads the plugin's category list by index.
 */
package org.tordera.mobcoins;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.tordera.mobcoins.model.Category;
import org.tordera.mobcoins.storage.Database;

/**
 * The rotation task, loading the stored shop items at start, autosave and save on
 * disable.
 */
class TasksTest {

    Server server;
    /**
     * Where the current shop items are saved, keyed by category name and slot.
     */
    File stored = new File("plugins/MobCoins/shopitems.yml");

    @BeforeEach
    void start() throws Exception {
        MobCoinsCommandTest.deleteTree(new File("plugins"));
        server = Server.start(new File("."), "MobCoins");
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    Category category(int index) {
        return MobCoinsPlugin.getInstance().getCategoryManager().getCategories().get(index);
    }

    @Test
    void rotationTaskRotatesDueCategories() {
        Player steve = server.join("Steve");
        // Up to tick 59 no rotation has run; two more ticks make the first run happen.
        server.tick(59);
        assertTrue(category(0).getCurrentItems().isEmpty());
        server.tick(2);
        assertEquals(1, category(0).getCurrentItems().size());
        assertEquals(1, category(1).getCurrentItems().size());
        // A rotation records the category's update time in the database.
        assertTrue(Database.getInstance().getLastUpdate("weapons").isPresent());
        assertTrue(steve.getReceived().contains("The materials shop items have changed!"));
        Map<Integer, ?> shown = category(0).getCurrentItems();
        server.tick(100);
        // assertSame checks identity, so within its interval the category's item map is not even
        // rebuilt.
        assertSame(shown, category(0).getCurrentItems(), "not due again before its interval");
    }

    @Test
    void storedItemsAreLoadedAtStart() {
        MobCoinsPlugin.getInstance().getCategoryManager().updateAll();
        String weapon = category(0).getCurrentItems().get(11).getName();
        // Shutting down writes the shown items, so the weapon in slot 11 appears under weapons.11.
        server.shutdown();
        assertEquals(weapon, YamlConfiguration.loadConfiguration(stored).getString("weapons.11"));

        server = Server.start(new File("."), "MobCoins");
        // Right after start the stored items are not yet loaded; after 21 ticks they are back in
        // the same slot.
        assertTrue(category(0).getCurrentItems().isEmpty());
        server.tick(21);
        assertEquals(weapon, category(0).getCurrentItems().get(11).getName());
    }

    @Test
    void autosave() {
        MobCoinsPlugin.getInstance().getCategoryManager().updateAll();
        // Deleting the file shows that only a later save can create it again.
        assertTrue(stored.delete());
        // No save has run by tick 11999; two more ticks pass the autosave point and the file
        // returns.
        server.tick(11999);
        assertFalse(stored.exists());
        server.tick(2);
        assertNotNull(YamlConfiguration.loadConfiguration(stored).getString("materials.15"));
    }
}
