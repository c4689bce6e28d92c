package com.comphenix.protocol;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the ProtocolLib plug-in, which plug-ins that send packets depend on.
 */
public class ProtocolLib extends JavaPlugin {
}
