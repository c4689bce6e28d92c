package org.bukkit;

/**
 * Stand-in for Bukkit's Sound: the sounds that the parts and their configs name, old (1.8) and new names side by side.
 */
public enum Sound {
    BLOCK_NOTE_BLOCK_PLING, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP,
    CHEST_CLOSE, CHEST_OPEN, CLICK, FIZZ, ITEM_PICKUP, LEVEL_UP, NOTE_BASS, NOTE_PLING, ORB_PICKUP, VILLAGER_NO, VILLAGER_YES
}
