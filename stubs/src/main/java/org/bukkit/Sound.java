package org.bukkit;

/**
 * Stand-in for Bukkit's Sound: the sounds that the parts and their configs name (1.8 names).
 */
public enum Sound {
    CHEST_CLOSE, CHEST_OPEN, CLICK, FIZZ, ITEM_PICKUP, LEVEL_UP, NOTE_BASS, NOTE_PLING, ORB_PICKUP, VILLAGER_NO, VILLAGER_YES
}
