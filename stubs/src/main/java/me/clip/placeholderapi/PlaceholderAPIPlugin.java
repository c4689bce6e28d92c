package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the PlaceholderAPI plug-in, so that parts that look it up by name find it enabled; the expansions
 * and their replacement are in PlaceholderAPI.
 */
public class PlaceholderAPIPlugin extends JavaPlugin {
}
