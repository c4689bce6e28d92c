/*
 * Bootstraps the mob-coin plugin. It loads config and messages, builds the token item, storage,
 * cache, category manager and the shared MobCoinAPI, then registers listeners, commands and
 * placeholders. Other classes reach this state through getInstance and the getters. Shop
 * categories are loaded a second after enable and then refreshed by a repeating async task; shop
 * items are saved every 12000 ticks and again on disable. reload re-reads messages and config and
 * rebuilds the category manager, but keeps the item token, database and cache created at enable.
 */
package org.tordera.mobcoins;

import com.earth2me.essentials.Essentials;

import java.io.File;
import java.util.function.Supplier;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.tordera.mobcoins.commands.MobCoinsCommand;
import org.tordera.mobcoins.commands.TransferCommand;
import org.tordera.mobcoins.listeners.PlayerListeners;
import org.tordera.mobcoins.menus.MenuAPI;
import org.tordera.mobcoins.model.CategoryManager;
import org.tordera.mobcoins.model.CategoryUpdateTask;
import org.tordera.mobcoins.placeholders.CoinPlaceholders;
import org.tordera.mobcoins.storage.Cache;
import org.tordera.mobcoins.storage.Database;
import org.tordera.mobcoins.storage.SQLiteDatabase;
import org.tordera.mobcoins.storage.ShopItemStorage;
import org.tordera.mobcoins.util.EnchantGlow;
import org.tordera.mobcoins.util.ItemStackUtils;

public class MobCoinsPlugin extends JavaPlugin {

    /**
     * Package-private so that MobCoinAPI.getInstance can read it; it is assigned in onEnable.
     */
    static MobCoinAPI mobCoinAPI;

    private static boolean debug = false;

    private Essentials ess;
    private ShopItemStorage shopItemStorage;
    private File messages;
    private FileConfiguration messagesConfig;
    private boolean usePlaceholders;
    private ItemStack itemToken;
    private Database database;
    private Cache cache;

    private CategoryManager categoryManager;

    /**
     * The Supplier defers building the text, so a message that is not sent is never formatted.
     */
    public static void log(Supplier<String> message, boolean send) {
        if (send) getInstance().getLogger().info(message.get());
    }

    public static void log(Supplier<String> message) {
        log(message, debug);
    }

    /**
     * Resolves the instance through JavaPlugin.getPlugin rather than a stored field.
     */
    public static MobCoinsPlugin getInstance() {
        return MobCoinsPlugin.getPlugin(MobCoinsPlugin.class);
    }

    @Override
    public void onEnable() {
        // Must run first, because loadItemToken below reads Options.ItemToken from the config that
        // setup saves and loads.
        setup();

        ess = (Essentials) Bukkit.getPluginManager().getPlugin("Essentials");
        loadItemToken();

        shopItemStorage = new ShopItemStorage(this);

        database = new SQLiteDatabase(this);
        cache = new Cache();

        categoryManager = new CategoryManager(this);
        // From here on, MobCoinAPI.getInstance no longer returns null; the listeners and commands
        // registered below call it.
        mobCoinAPI = new MobCoinAPI();

        // Checked once at enable, so a later change in PlaceholderAPI's state is not reflected in
        // usePlaceholders.
        usePlaceholders = Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI");

        PluginManager pm = Bukkit.getPluginManager();

        pm.registerEvents(new MenuAPI(), this);
        pm.registerEvents(new PlayerListeners(), this);

        getCommand("mobcoins").setExecutor(new MobCoinsCommand());
        getCommand("transfer").setExecutor(new TransferCommand());

        new CoinPlaceholders(this).register();

        scheduleTasks();
    }

    private void scheduleTasks() {
        Plugin plugin = this;
        // Delayed 20 ticks so categories are loaded into shop storage before the repeating update
        // task starts. That task begins 40 ticks later and then runs every 20 ticks off the main
        // thread.
        new BukkitRunnable() {
            @Override
            public void run() {
                categoryManager.getCategories().forEach(shopItemStorage::loadCategory);

                new CategoryUpdateTask().runTaskTimerAsynchronously(plugin, 40L, 20L);
            }
        }.runTaskLater(plugin, 20);

        // Autosave every 12000 ticks, which is ten minutes at the normal 20 ticks per second, run
        // asynchronously.
        new BukkitRunnable() {
            @Override
            public void run() {
                saveData();
            }
        }.runTaskTimerAsynchronously(this, 12000L, 12000L);
    }

    @Override
    public void onDisable() {
        saveData();
    }

    public void saveData() {
        // Each category's items are pushed into the storage before the single save call writes
        // them out.
        categoryManager.getCategories().forEach(shopItemStorage::storeShopItems);
        shopItemStorage.save();
    }

    private void loadItemToken() {
        // The section is flattened with getValues(true) into path-to-value pairs, which is the
        // input ItemStackUtils.load receives.
        itemToken = ItemStackUtils.load((getInstance().getConfig().getConfigurationSection("Options.ItemToken")).getValues(true));
    }

    private void setup() {
        try {
            saveDefaultConfig();

            messages = new File(getDataFolder(), "messages.yml");
            // On first run an empty file is created and then overwritten by the bundled
            // messages.yml. An existing file is never replaced, so edits to it are kept.
            if (!messages.exists()) {
                messages.createNewFile();
                saveResource("messages.yml", true);
            }

            messagesConfig = YamlConfiguration.loadConfiguration(messages);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLoad() {
        // Runs during load, before onEnable.
        EnchantGlow.getGlow();
    }

    public Essentials getEss() {
        return ess;
    }

    public String getPrefix() {
        // Colour codes written with & are translated, and a trailing space is added so callers can
        // append text directly.
        return ChatColor.translateAlternateColorCodes('&', messagesConfig.getString("Prefix")) + " ";
    }

    public FileConfiguration getMessages() {
        return messagesConfig;
    }

    public void saveMessages() {
        try {
            messagesConfig.save(messages);
        } catch (Exception ignore) {
        }
    }

    public void reloadMessages() {
        try {
            // Loading and then immediately saving writes the file back in the configuration's own
            // formatting.
            messagesConfig.load(messages);
            messagesConfig.save(messages);
        } catch (Exception ignore) {
        }
    }

    public void reload() {
        reloadMessages();
        reloadConfig();
        // A fresh manager reflects the reloaded config, and its categories are then loaded into
        // the existing shop storage.
        categoryManager = new CategoryManager(this);
        categoryManager.getCategories().forEach(shopItemStorage::loadCategory);
    }

    public boolean usePlaceholders() {
        return usePlaceholders;
    }

    public ShopItemStorage getShopItemData() {
        return shopItemStorage;
    }

    public Database getPluginDatabase() {
        return database;
    }

    public CategoryManager getCategoryManager() {
        return categoryManager;
    }

    public ItemStack getItemToken() {
        // A copy is returned so callers can change amount or meta without touching the shared
        // template.
        return itemToken.clone();
    }

    public Cache getCache() {
        return cache;
    }
}
