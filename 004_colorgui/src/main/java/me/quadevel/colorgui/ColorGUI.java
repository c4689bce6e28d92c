package me.quadevel.colorgui;

import java.io.File;
import java.io.IOException;

import me.quadevel.colorgui.commands.ColorCommand;
import me.quadevel.colorgui.listeners.ChatListener;
import me.quadevel.colorgui.listeners.ColorListener;
import me.quadevel.colorgui.listeners.PlayerListener;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ColorGUI extends JavaPlugin {

    /**
     * Assigned in onEnable and read by the command and every listener through a static import; it
     * is null until the plugin is enabled.
     */
    public static ColorGUI instance;
    public FileConfiguration colordata;
    public File dataFile;

    @Override
    public void onEnable() {
        // Must be set before loadFiles and listener registration, since everything after reads the
        // plugin through this field.
        instance = this;

        // Messages Console.
        Bukkit.getLogger().info("-----------------------------------------------------------");

        // Loads config.yml and color-data.yml
        loadFiles();

        // Registers Commands & Listeners.
        getCommand("color").setExecutor(new ColorCommand());
        getServer().getPluginManager().registerEvents(new ChatListener(), instance);
        getServer().getPluginManager().registerEvents(new ColorListener(), instance);
        getServer().getPluginManager().registerEvents(new PlayerListener(), instance);

        // Messages Console.
        Bukkit.getLogger().info("[ColorGUI] Author: Merrow Tand");
        Bukkit.getLogger().info("[ColorGUI] Build: " + getDescription().getVersion());
        Bukkit.getLogger().info("[ColorGUI] Plugin was successfully enabled.");
        Bukkit.getLogger().info("-----------------------------------------------------------");

    }

    private void loadFiles() {
        if (!new File(getDataFolder(), "config.yml").exists()) {
            saveDefaultConfig();
            System.out.println("[ColorGUI] Generating Config.");
        }

        // This path resolves against the server's working directory, not getDataFolder().
        dataFile = new File("plugins/ColorGUI", "color-data.yml");
        // A missing file yields an empty configuration, not an error; the file is first written by
        // saveData.
        colordata = YamlConfiguration.loadConfiguration(dataFile);
    }

    /**
     * Rewrites the whole data file on every call. An IOException is only printed, so the in-memory
     * data can run ahead of what is on disk.
     */
    public void saveData() {
        try {
            colordata.save(instance.dataFile);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

}
