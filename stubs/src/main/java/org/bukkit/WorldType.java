package org.bukkit;

/**
 * Stand-in for Bukkit's WorldType: how a world's terrain is laid out.
 */
public enum WorldType {
    NORMAL, FLAT, VERSION_1_1, LARGE_BIOMES, AMPLIFIED, CUSTOMIZED
}
