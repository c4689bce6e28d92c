package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Stand-in for Bukkit's Firework: a launched firework with its meta; detonated, it bursts and is gone.
 */
public class Firework extends Entity {
    private FireworkMeta meta = new FireworkMeta();
    private boolean detonated;

    public Firework(Location location) { super(EntityType.FIREWORK, location); }

    public FireworkMeta getFireworkMeta() { return meta.clone(); }
    public void setFireworkMeta(FireworkMeta meta) { this.meta = meta.clone(); }

    public void detonate() {
        // Removes it at once; Bukkit's detonate makes it explode at the earliest opportunity.
        detonated = true;
        remove();
    }

    /** Whether it has burst (the stand-in's record). */
    public boolean isDetonated() { return detonated; }
}
