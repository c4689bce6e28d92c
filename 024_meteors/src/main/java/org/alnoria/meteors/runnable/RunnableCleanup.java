package org.alnoria.meteors.runnable;

import org.bukkit.scheduler.BukkitRunnable;
import org.alnoria.meteors.GameState;
import org.alnoria.meteors.entity.Game;

/**
 * Same guard as RunnableAutoclean, but this one stops the event passing true.
 */
public class RunnableCleanup extends BukkitRunnable {

    @Override
    public void run() {
        // Só encerra o evento se o Meteoro ainda estiver em andamento.
        if (Game.get().getCurrentGameState() != GameState.WAITING) Game.get().stopMeteorEvent(true);
    }

}
