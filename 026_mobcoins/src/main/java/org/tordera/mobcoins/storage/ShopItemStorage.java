/*
 * Reads shopitems.yml once when built and keeps it in memory. loadCategory fills a category's
 * current items from it, storeShopItems writes them back into memory, and only save writes the
 * file. Items are stored by name and matched against the category's full item list when loaded.
 */
package org.tordera.mobcoins.storage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.tordera.mobcoins.MobCoinsPlugin;
import org.tordera.mobcoins.model.Category;
import org.tordera.mobcoins.model.ShopItem;

/**
 * Each category's current items in shopitems.yml, as "category: {slot: item name}".
 */
public class ShopItemStorage {

    private MobCoinsPlugin plugin;
    private File file;
    private FileConfiguration data;

    public ShopItemStorage(MobCoinsPlugin plugin) {
        this.plugin = plugin;
        file = new File(plugin.getDataFolder(), "shopitems.yml");
        data = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Stored names that no longer match an item of the category are skipped.
     */
    public void loadCategory(Category category) {
        ConfigurationSection section = data.getConfigurationSection(category.getName());
        // A category with no section keeps its current items unchanged.
        if (section == null) return;
        Map<Integer, ShopItem> items = new HashMap<>();
        for (String slot : section.getKeys(false)) {
            String name = section.getString(slot);
            // Each slot key must parse as an int, or parseInt throws. The first item with the
            // stored name is used, so among duplicate names the earliest in getAllItems wins.
            category.getAllItems().stream().filter(item -> item.getName().equals(name)).findFirst().ifPresent(item -> items.put(Integer.parseInt(slot), item));
        }
        category.setCurrentItems(items);
    }

    public void storeShopItems(Category category) {
        // Clears the whole section first so slots the category no longer uses do not linger.
        data.set(category.getName(), null);
        // Keys take the form "<category>.<slot>", for example slot 13 is stored under
        // "<category>.13".
        category.getCurrentItems().forEach((slot, item) -> data.set(category.getName() + "." + slot, item.getName()));
    }

    public void save() {
        try {
            data.save(file);
        } catch (IOException ex) {
            // A failed write is only logged, and the data stays in memory.
            plugin.getLogger().log(Level.SEVERE, "Could not save " + file, ex);
        }
    }
}
