package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's Zombie: a zombie that may be a baby.
 */
public class Zombie extends Monster {
    private boolean baby;

    public Zombie(Location location) { super(EntityType.ZOMBIE, location); }

    public boolean isBaby() { return baby; }
    public void setBaby(boolean flag) { this.baby = flag; }
}
