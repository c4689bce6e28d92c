package com.earth2me.essentials;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for EssentialsX's plug-in class, which parts look up by the name "Essentials".
 */
public class Essentials extends JavaPlugin {
}
