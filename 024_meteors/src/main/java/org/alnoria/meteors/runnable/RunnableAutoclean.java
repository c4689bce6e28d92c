package org.alnoria.meteors.runnable;

import org.bukkit.scheduler.BukkitRunnable;
import org.alnoria.meteors.GameState;
import org.alnoria.meteors.entity.Game;

/**
 * Ends a running event with stopMeteorEvent(false). The flag is the only difference from
 * RunnableCleanup.
 */
public class RunnableAutoclean extends BukkitRunnable {

    @Override
    public void run() {
        // Só encerra o evento se o Meteoro ainda estiver em andamento.
        if (Game.get().getCurrentGameState() != GameState.WAITING)
            Game.get().stopMeteorEvent(false);
    }

}
