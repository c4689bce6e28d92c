/*
 * Once a second, when automatic meteors are enabled and the game is WAITING, measures the seconds
 * from the configured zone's current time to each configured hour:minute. It broadcasts a
 * countdown at the configured second marks and starts the meteor event once a time is at most one
 * second away. Start errors go to players holding meteors.errors.
 */
package org.alnoria.meteors.task;

import com.massivecraft.massivecore.ModuloRepeatTask;
import com.massivecraft.massivecore.mixin.MixinMessage;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.alnoria.meteors.GameState;
import org.alnoria.meteors.entity.Game;
import org.alnoria.meteors.entity.MConf;
import org.alnoria.koth.utils.TimeUtil;

public class TaskScheduler extends ModuloRepeatTask {

    /**
     * Singelton concept.
     * Access as <code>TaskScheduler.get().method();</code>
     */
    private static TaskScheduler i = new TaskScheduler();
    public static TaskScheduler get() { return i; }

    public long getDelayMillis()
    {
        return 1000L;
    }

    public void invoke(long l)
    {
        // Se o sistema de Meteoros automaticos estiver desativado não execute este runnable.
        if (!MConf.get().automaticMeteors) return;

        // Se o Meteoro já foi iniciado não execute este runnable.
        if (Game.get().getCurrentGameState() != GameState.WAITING) return;

        // todayA is today's date carrying the configured zone's current wall-clock time; it and
        // each target are built the same way, so their difference is a plain wall-clock gap.
        Date todayA = new Date();
        todayA.setHours(TimeUtil.getTimeHours(MConf.get().timeZone));
        todayA.setMinutes(TimeUtil.getTimeMinutes(MConf.get().timeZone));
        todayA.setSeconds(TimeUtil.getTimeSeconds(MConf.get().timeZone));
        LocalDateTime now = LocalDateTime.ofInstant(todayA.toInstant(), ZoneId.of(MConf.get().timeZone));

        if (MConf.get().getMeteorsTimes().isEmpty())
        {
            return;
        }

        for(String meteorsTime : MConf.get().getMeteorsTimes()) {

            // Each entry must be an hour and a minute separated by a colon, such as 18:30.
            int hour = Integer.parseInt(meteorsTime.split(":")[0]);
            int minute = Integer.parseInt(meteorsTime.split(":")[1]);

            Date today = new Date();
            today.setHours(hour);
            today.setMinutes(minute);
            today.setSeconds(0);
            LocalDateTime future = LocalDateTime.ofInstant(today.toInstant(), ZoneId.of(MConf.get().timeZone));
            // A time that has already passed today counts toward tomorrow: at 23:59:30 a 00:00
            // entry moves one day ahead, leaving 30 seconds.
            if (future.isBefore(now)) {
				today = DateUtils.addDays(today, 1);
            }

            long time = (today.getTime() - todayA.getTime()) / 1000;

            // Because the task runs once a second, each listed second count normally matches once
            // per target.
            if (MConf.get().broadcastUntilStart.contains((int)time)) {
                MixinMessage.get().msgAll(MConf.get().meteorsStartInMsg.replace("%time%", TimeUtil.formatTime(today.getTime() - todayA.getTime())));
            }

            if ((int)time <= 1)
            {
                if (Game.get().getCurrentGameState() == GameState.WAITING)
                {
                    // A non-null return is treated as an error message.
                    String error = Game.get().startMeteorEvent();
                    if (error != null)
                    {
                        for (Player player : Bukkit.getOnlinePlayers())
                        {
                            if (player.hasPermission("meteors.errors")) MixinMessage.get().msgOne(player, "<b>%s", error);
                        }
                    }

                }
                // Returning here stops checking the remaining times for this tick.
                return;
            }
        }
    }
}
