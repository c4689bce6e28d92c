/*
 * Once a second, while particles are enabled in the config and at least one player is online,
 * draws a white redstone-dust ring around each spawned chest location whose map value is false.
 * Each ring is shown only to players in that chest's world. The singleton is reached through get()
 * and repeats on the one-second delay it reports.
 */
package org.alnoria.meteors.task;

import com.massivecraft.massivecore.ModuloRepeatTask;
import com.massivecraft.massivecore.particleeffect.ParticleEffect;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.alnoria.meteors.entity.Game;
import org.alnoria.meteors.entity.MConf;

public class TaskParticles extends ModuloRepeatTask {

    /**
     * Singelton concept.
     * Access as <code>TaskParticles.get().method();</code>
     */
    private static TaskParticles i = new TaskParticles();
    public static TaskParticles get() { return i; }

    public long getDelayMillis()
    {
        return 1000L;
    }

    public void invoke(long l)
    {
        if (!MConf.get().meteorsParticlesEnabled)
        {
            return;
        }

        if (Bukkit.getServer().getOnlinePlayers().isEmpty())
        {
            return;
        }

        for (Location location : Game.get().getSpawnedChestLocations().keySet())
        {
            // Entries mapped to true get no ring.
            if (!Game.get().getSpawnedChestLocations().get(location)){

                boolean skip = false;

                double size = 1;
                for (int i = 0; i < 360; i++){
                    // Toggling before the check skips the odd degrees, so the ring has 180 points
                    // two degrees apart.
                    skip = !skip;

                    if(skip) continue;

                    double angle = i * Math.PI/180;
                    double cos = size * Math.cos(angle);
                    double sin = size * Math.sin(angle);

                    // The 0.5 offsets centre a radius-1 ring on the block; at i = 90, cos is 0 and
                    // sin is 1, which gives the point (x+0.5, y+0.4, z+1.5).
                    Location loc = location.clone().add(0.5 + cos, 0.4, 0.5 + sin);

                    List<Player> playerList = new ArrayList<>();

                    for (Player player : Bukkit.getOnlinePlayers())
                    {
                        if (player.getWorld() == null) continue;
                        if (player.getWorld().getName().equals(loc.getWorld().getName()))
                            playerList.add(player);
                    }

                    if(!playerList.isEmpty())
                        ParticleEffect.REDSTONE.display(new ParticleEffect.OrdinaryColor(255, 255, 255), loc, playerList);
                }
            }
        }
    }
}
