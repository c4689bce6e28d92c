package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin: the server gives it its description, data folder and the folder its own
 * resources lie in (plugins/NNN_name/ in the build output).
 */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private String resourcePrefix;
    private boolean enabled;
    private FileConfiguration newConfig;
    private File configFile;
    private Logger logger;

    /** Called by the server's loader before onLoad. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, String resourcePrefix) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.resourcePrefix = resourcePrefix;
        this.configFile = new File(dataFolder, "config.yml");
        // A plain logger named after the plug-in; Bukkit's PluginLogger prefixes each message with
        // the plug-in's name.
        this.logger = Logger.getLogger(description.getName());
    }

    @Override
    public File getDataFolder() { return dataFolder; }
    @Override
    public PluginDescriptionFile getDescription() { return description; }
    @Override
    public Server getServer() { return server; }
    @Override
    public Logger getLogger() { return logger; }
    @Override
    public String getName() { return description.getName(); }
    @Override
    public final boolean isEnabled() { return enabled; }

    /** Runs onEnable or onDisable as the state changes, as the server's loader does. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) {
            try {
                onEnable();
            } catch (RuntimeException | LinkageError e) {
                getLogger().log(Level.SEVERE, "Error occurred while enabling " + description.getFullName(), e);
                server.getPluginManager().disablePlugin(this);
            }
            if (this.enabled) server.getPluginManager().callEvent(new PluginEnableEvent(this));
        } else {
            try {
                onDisable();
            } catch (RuntimeException | LinkageError e) {
                getLogger().log(Level.SEVERE, "Error occurred while disabling " + description.getFullName(), e);
            }
        }
    }

    /**
     * For tests only (the start never calls it): marks the plug-in enabled without running onEnable, so that a test
     * can itself call what follows a licence check that refuses (e.g. MassivePlugin's onEnableInner()). The
     * PluginEnableEvent is fired as for an enable.
     */
    public final void markEnabled() {
        this.enabled = true;
        server.getPluginManager().callEvent(new PluginEnableEvent(this));
    }

    @Override
    public FileConfiguration getConfig() {
        if (newConfig == null) reloadConfig();
        return newConfig;
    }

    @Override
    public void reloadConfig() {
        newConfig = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null) newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
    }

    @Override
    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save config to " + configFile, e);
        }
    }

    @Override
    public void saveDefaultConfig() {
        if (!configFile.exists()) saveResource("config.yml", false);
    }

    @Override
    public void saveResource(String resourcePath, boolean replace) {
        if (resourcePath == null || resourcePath.isEmpty()) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + description.getName());
        File out = new File(dataFolder, resourcePath);
        try (InputStream input = in) {
            out.getParentFile().mkdirs();
            // An existing file is left silently when replace is false; Bukkit logs a warning that
            // it already exists.
            if (!out.exists() || replace) Files.copy(input, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save " + out.getName() + " to " + out, e);
        }
    }

    @Override
    public InputStream getResource(String filename) {
        // A null name is not rejected here; Bukkit throws IllegalArgumentException for it.
        URL url = getClassLoader().getResource(resourcePrefix + filename);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    protected ClassLoader getClassLoader() { return getClass().getClassLoader(); }

    public PluginCommand getCommand(String name) {
        String alias = name.toLowerCase();
        org.bukkit.command.Command command = server.getCommandMap().getCommand(alias);
        if (!(command instanceof PluginCommand) || ((PluginCommand) command).getPlugin() != this) {
            command = server.getCommandMap().getCommand(description.getName().toLowerCase() + ":" + alias);
        }
        return command instanceof PluginCommand && ((PluginCommand) command).getPlugin() == this ? (PluginCommand) command : null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) { return null; }

    /** The generator this plug-in gives for a world, or null. */
    public org.bukkit.generator.ChunkGenerator getDefaultWorldGenerator(String worldName, String id) { return null; }

    @Override
    public void onLoad() { }

    @Override
    public void onEnable() { }

    @Override
    public void onDisable() { }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // The first loaded plug-in that is an instance of the class wins here, so a superclass
        // finds a subclass's plug-in; Bukkit returns the plug-in whose class loader loaded the
        // class.
        for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) if (clazz.isInstance(plugin)) return clazz.cast(plugin);
        throw new IllegalArgumentException(clazz + " is not provided by a loaded plugin");
    }

    @Override
    public String toString() { return description.getFullName(); }

}
