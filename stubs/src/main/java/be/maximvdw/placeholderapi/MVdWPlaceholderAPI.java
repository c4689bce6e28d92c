package be.maximvdw.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the MVdWPlaceholderAPI plug-in, looked up by the name "MVdWPlaceholderAPI"; its placeholders are kept
 * by PlaceholderAPI.
 */
public class MVdWPlaceholderAPI extends JavaPlugin {
}
