/*
 * Enumerates five setting options: animal and monster spawning, fire, PVP and god mode.
 */
package net.tellabex.goliathskyblock.objects;

public enum SettingsOption
{
    ANIMAL_SPAWN,
    MONSTER_SPAWN,
    FIRE,
    PVP,
    GOD_MODE,
}
