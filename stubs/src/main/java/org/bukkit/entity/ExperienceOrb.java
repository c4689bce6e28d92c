package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Stand-in for Bukkit's ExperienceOrb: an orb worth some experience.
 */
public class ExperienceOrb extends Entity {
    private int experience;

    public ExperienceOrb(Location location) { super(EntityType.EXPERIENCE_ORB, location); }

    public int getExperience() { return experience; }
    public void setExperience(int value) { this.experience = value; }
}
