package org.bukkit.event.player;

/**
 * Stand-in for Bukkit's PlayerAnimationType.
 */
public enum PlayerAnimationType {
    ARM_SWING
}
