package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the PlaceholderAPI plug-in, whose presence integrations look for; the placeholders are PlaceholderAPI's.
 */
public class PlaceholderAPIPlugin extends JavaPlugin {
}
