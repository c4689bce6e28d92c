package org.bukkit;

/**
 * Stand-in for Bukkit's Sound: the sounds that the parts and their configs name.
 */
public enum Sound {
    BLOCK_NOTE_BLOCK_PLING, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP
}
