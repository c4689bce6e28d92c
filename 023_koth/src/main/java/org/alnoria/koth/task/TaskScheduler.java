/*
 * Once per second, while automatic koths are enabled, no koth is running and at least one koth
 * exists, this checks every configured "hour:minute" time of every set-up koth. For each time it
 * works out the whole seconds until its next occurrence, broadcasts a countdown when that number
 * is one of the configured values, and starts the koth through TaskCapture once at most one second
 * remains. Only one koth can start per tick.
 */
package org.alnoria.koth.task;

import com.massivecraft.massivecore.ModuloRepeatTask;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;
import org.bukkit.Bukkit;
import org.alnoria.koth.entity.Koths;
import org.alnoria.koth.entity.MConf;
import org.alnoria.koth.entity.object.Koth;
import org.alnoria.koth.utils.TimeUtil;
import org.alnoria.koth.utils.Utils;

public class TaskScheduler extends ModuloRepeatTask {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static TaskScheduler i = new TaskScheduler();

    public static TaskScheduler get() {
        return i;
    }

    // -------------------------------------------- //
    // PERIOD
    // -------------------------------------------- //

    @Override
    public long getDelayMillis() {
        return 1000;
    }

    // -------------------------------------------- //
    // INVOCATION
    // -------------------------------------------- //

    @Override
    public void invoke(long millis) {

        if(!MConf.get().automaticKoths){
            return;
        }
        if(TaskCapture.get().isKothRunning()){
            return;
        }
        if(Koths.get().getKoths().isEmpty()){
            return;
        }

        Date todayA = new Date();

        // The reference time keeps today's date and takes its hour, minute and second from
        // TimeUtil.
        todayA.setHours(TimeUtil.getTimeHours());
        todayA.setMinutes(TimeUtil.getTimeMinutes());
        todayA.setSeconds(TimeUtil.getTimeSeconds());

        LocalDateTime now = LocalDateTime.ofInstant(todayA.toInstant(), ZoneId.of(MConf.get().timeZone));

        for(Koth koth : Koths.get().getKoths()){

            // Once a koth has been started in this tick, the remaining koths are not checked.
            if(TaskCapture.get().isKothRunning()){
                break;
            }

            if(!koth.isSetup()){
                continue;
            }

            if(koth.getKothTimes().isEmpty()){
                continue;
            }

            for(String kothTime : koth.getKothTimes()){

                // Each entry is split on the colon into hour and minute; a part that is not a
                // number throws NumberFormatException.
                int hour = Integer.parseInt(kothTime.split(":")[0]);
                int minute = Integer.parseInt(kothTime.split(":")[1]);

                Date today = new Date();

                today.setHours(hour);
                today.setMinutes(minute);
                today.setSeconds(0);

                LocalDateTime future = LocalDateTime.ofInstant(today.toInstant(), ZoneId.of(MConf.get().timeZone));

                // A time that has already passed moves to tomorrow; for example, at 20:30 an 18:00
                // entry targets 18:00 the next day.
                if(future.isBefore(now)){
                    // adds 1 day if its in the past
                    today = DateUtils.addDays(today, 1);
                }

                // Whole seconds until the target; for example, 17:59:30 against 18:00:00 gives 30.
                long time = (today.getTime()- todayA.getTime()) / 1000;

                if(MConf.get().broadcastBeforeKothStartsSeconds.contains((int)time)){
                    for(String string : MConf.get().broadCastKothStartingIn){
                        Bukkit.broadcastMessage(Utils.prefixAndColor(string.replace("%koth%", koth.getKothName()).replace("%time%", TimeUtil.formatTime((today.getTime() - todayA.getTime())))));
                    }
                }

                // Starting at 1 or 0 seconds remaining lets the start fire even when a tick lands
                // exactly on the target time. The break ends this koth's time list, and the check
                // at the top of the loop then stops the other koths.
                if(((int) time) <= 1){
                    TaskCapture.get().startKoth(koth);
                    break;
                }


            }

        }

    }


}
