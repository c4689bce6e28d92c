package org.bukkit;

/**
 * Stand-in for Bukkit's Effect: the visual effects the parts play.
 */
public enum Effect {
    LAVA_POP, SNOWBALL_BREAK, VILLAGER_THUNDERCLOUD
}
