/*
 * Static helper for the spark burst; the arguments are the spread on each axis (0.3), the speed
 * (0.05) and a count of 20, sent to the location's players.
 */
package org.alnoria.crateboxes.util;

import com.massivecraft.massivecore.particleeffect.ParticleEffect;

import org.bukkit.Location;

public class ParticleEffects {

    /**
     * A burst of sparks at the location, shown to the players in its world.
     */
    public static void playParticles(Location location) {
        ParticleEffect.FIREWORKS_SPARK.display(0.3F, 0.3F, 0.3F, 0.05F, 20, location, location.getWorld().getPlayers());
    }
}
