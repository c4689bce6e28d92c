package org.bukkit;

/**
 * Stand-in for Bukkit's NetherWartsState: the growth stages of nether wart, by data value.
 */
public enum NetherWartsState {
    SEEDED, STAGE_ONE, STAGE_TWO, RIPE
}
