package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the PlaceholderAPI plug-in, so that plug-ins find it by name; the work is in PlaceholderAPI's static
 * front and the registered expansions.
 */
public class PlaceholderAPIPlugin extends JavaPlugin {
}
