/*
 * A once-per-second repeating task that runs at most one koth capture at a time, with all state
 * held in one shared instance. startKoth stores the koth, each invoke tick advances the run clock
 * and either looks for a new capper inside the koth's cuboid or counts down the current capper's
 * time, and endKoth announces the result, fires KothEndEvent and nulls every field. A null
 * runningKoth means idle, and every other field is meaningful only while it is set. A capper who
 * dies, goes offline or leaves the cuboid is dropped through resetCap, so the next capper starts
 * again from the full cap time.
 */
package org.alnoria.koth.task;

import com.earth2me.essentials.User;
import com.massivecraft.massivecore.ModuloRepeatTask;

import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.alnoria.koth.entity.MConf;
import org.alnoria.koth.entity.MPlayer;
import org.alnoria.koth.entity.object.Koth;
import org.alnoria.koth.events.KothEndEvent;
import org.alnoria.koth.events.KothStartEvent;
import org.alnoria.koth.events.PlayerStartCapKothEvent;
import org.alnoria.koth.events.PlayerStopCapKothEvent;
import org.alnoria.koth.integration.essentials.EngineEssentials;
import org.alnoria.koth.integration.essentials.IntegrationEssentials;
import org.alnoria.koth.integration.featherboard.EngineFeatherboard;
import org.alnoria.koth.utils.Cuboid;
import org.alnoria.koth.utils.TimeUtil;
import org.alnoria.koth.utils.Utils;

public class TaskCapture extends ModuloRepeatTask {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static TaskCapture i = new TaskCapture();

    /**
     * Returns the single shared instance that TaskScheduler and other callers use to read and
     * change the capture state.
     */
    public static TaskCapture get() {
        return i;
    }

    // -------------------------------------------- //
    // PERIOD
    // -------------------------------------------- //
    private Koth runningKoth = null;
    private Player cappingPlayer = null;
    private String cappingPlayerName = null;
    /**
     * Null means the countdown has not been taken from the koth's cap time yet. resetCap sets it
     * back to null so the next capper gets the full time.
     */
    private Integer timeLeft = null; //seconds
    /**
     * Elapsed ticks since the koth started. It is null until the first tick, which sets it to 0.
     */
    private Integer kothStartTime;

    @Override
    public long getDelayMillis() {
        // Both counters are counted in ticks, so they only measure seconds because of this period.
        return 1000;
    }

    // -------------------------------------------- //
    // INVOCATION
    // -------------------------------------------- //

    @Override
    public void invoke(long millis) {

        if(this.runningKoth == null){
            return;
        }

        // This runs on every tick, so a koth that is started without being fully configured ends
        // on its first tick.
        if(!this.runningKoth.isSetup()){
            endKoth(KothEndReason.NOT_SET_UP);
            return;
        }

        // The first tick sets 0 rather than 1, so with a 10-minute max run time the counter
        // reaches 600 and ends the koth on the 601st tick.
        if(kothStartTime == null){
            kothStartTime = 0;
        } else {
            kothStartTime++;
            if(kothStartTime >= (runningKoth.getGetMaxRunTimeMinutes() * 60)){
                endKoth(KothEndReason.TIME);
                return;
            }
        }

        // The countdown is filled in lazily; for example, a 5-minute cap time gives 300.
        if(timeLeft == null){
            this.timeLeft = runningKoth.getCapTimeMinutes() * 60;
        }

        Cuboid capCuboid = runningKoth.getCuboid();

        if(this.cappingPlayer == null){
            for(Player player : Bukkit.getOnlinePlayers()){
                if(this.cappingPlayer != null){
                    return;
                }
                // The koth's world is compared by name, and the first matching player in
                // online-player order claims the koth.
                if (player != null && !player.isDead() && player.getWorld().getName().equals(this.runningKoth.getBound1().getWorld()) && capCuboid.isInRegion(player.getLocation())) {
                    // When the Essentials hook is enabled and active, vanished players are passed
                    // over and cannot claim the koth.
                    if(MConf.get().hooks.hookEssentials && IntegrationEssentials.get().isIntegrationActive()){
                        User user = EngineEssentials.get().getEssentials().getUser(player);
                        if (user.isVanished()) {
                            continue;
                        }
                    }
                    // The name is always null here, so nothing is broadcast. Clearing timeLeft
                    // means the countdown is refilled on the next tick, so the capper's first
                    // counted second is the tick after the claim.
                    resetCap();
                    this.cappingPlayer = player;
                    this.cappingPlayerName = player.getName();

                    for(String s : MConf.get().playerStartedCappingKoth){
                        Bukkit.broadcastMessage(Utils.prefixAndColor(s.replace("%player%", this.cappingPlayerName).replace("%koth%", this.runningKoth.getKothName())));
                    }

                    Bukkit.getServer().getPluginManager().callEvent(new PlayerStartCapKothEvent(this.runningKoth, this.cappingPlayer));
                    // Returning here skips the capped check for the claiming tick.
                    return;
                }
            }
        } else {
            // capping player exists
            if (cappingPlayer.isDead() || !cappingPlayer.isOnline() || !capCuboid.isInRegion(cappingPlayer.getLocation())) {
                // resetCap clears the capping player, so keep it for the event
                Player stoppedPlayer = this.cappingPlayer;
                // resetCap broadcasts the "no longer capping" messages using the stored name
                // before it clears it.
                resetCap();
                Bukkit.getServer().getPluginManager().callEvent(new PlayerStopCapKothEvent(this.runningKoth, stoppedPlayer));
            } else {
                // With timeLeft at 300, this reaches 0 after 300 consecutive ticks inside the
                // cuboid.
                timeLeft--;
                // Messages go out only when the remaining seconds exactly match one of the
                // configured values.
                if (MConf.get().broadcastsWhileCapping && MConf.get().cappingBroadcastIntervalMessagesTimes.contains(timeLeft)) {
                    for(String s : MConf.get().kothTimeRemaining){
                        Bukkit.broadcastMessage(Utils.prefixAndColor(s.replace("%koth%", this.runningKoth.getKothName()).replace("%player%", this.cappingPlayer.getName()).replace("%time%", TimeUtil.formatTime(TimeUnit.SECONDS.toMillis(timeLeft)))));
                    }
                }
            }
        }

        // After a stop, both cappingPlayer and timeLeft are null, so this guard keeps a null
        // timeLeft from being unboxed below.
        if(cappingPlayer != null){
            if(timeLeft <= 0){
                // koth ended due to timeLeft <= 0
                endKoth(KothEndReason.CAPPED);
            }
        }

    }

    /**
     * Ignored when no koth is running. A null reason is treated as UNKNOWN, and FORCE_ENDED and
     * UNKNOWN only get the generic "ended" messages.
     */
    public void endKoth(KothEndReason kothEndReason){
        if(!isKothRunning()){
            return;
        }
        EngineFeatherboard.get().showDefaultScoreboard();
        if(kothEndReason == null){
            kothEndReason = KothEndReason.UNKNOWN;
        }
        if(kothEndReason == KothEndReason.CAPPED){
            if(this.cappingPlayer != null){
                // The win, the messages and the rewards all go to the player who held the cuboid
                // when the countdown hit zero.
                MPlayer.get(this.cappingPlayer).addKothWin();
                for(String s : MConf.get().kothCapped){
                    Bukkit.broadcastMessage(Utils.prefixAndColor(s.replace("%koth%", this.runningKoth.getKothName()).replace("%player%", cappingPlayer.getName())));
                }
                for (String s : MConf.get().kothCappedPlayerMessage){
                    this.cappingPlayer.sendMessage(Utils.prefixAndColor(s));
                }
                MConf.get().rewards.give(this.cappingPlayer);
            }
        } else if(kothEndReason == KothEndReason.TIME){
            for(String s : MConf.get().kothEndedDueToMaxCapTime){
                Bukkit.broadcastMessage(Utils.prefixAndColor(s.replace("%koth%", this.runningKoth.getKothName())));
            }
        } else if (kothEndReason == KothEndReason.NOT_SET_UP){
            Bukkit.broadcastMessage(Utils.prefixAndColor("%prefix% &cThe koth is not correctly configured."));
        }

        for(String s : MConf.get().kothEnded){
            Bukkit.broadcastMessage(Utils.prefixAndColor(s.replace("%koth%", this.runningKoth.getKothName())));
        }

        // The event fires before the fields are cleared, so listeners can still read the koth and
        // capper through the getters.
        Bukkit.getServer().getPluginManager().callEvent(new KothEndEvent(this.runningKoth, kothEndReason, cappingPlayer));
        this.runningKoth = null;
        this.cappingPlayer = null;
        this.cappingPlayerName = null;
        this.timeLeft = null;
        this.kothStartTime = null;
    }


    /**
     * The broadcast only happens when a capper name was set, so calling this while nobody is
     * capping is silent.
     */
    private void resetCap(){
        if(this.cappingPlayerName != null){
            for(String s : MConf.get().noLongerCappingKoth){
                Bukkit.broadcastMessage(Utils.prefixAndColor(s.replace("%player%", this.cappingPlayerName).replace("%koth%", this.runningKoth.getKothName())));
            }
        }
        this.cappingPlayerName = null;
        this.timeLeft = null;
        this.cappingPlayer = null;
    }
    /**
     * The scheduler calls this only when no koth is running. The run clock is nulled so the max
     * run time counts from this start, while the cap fields are left as they are.
     */
    public void startKoth(Koth koth){
        this.kothStartTime = null;
        this.runningKoth = koth;
        for(String s : MConf.get().kothStarted){
            Bukkit.broadcastMessage(Utils.prefixAndColor(s.replace("%koth%", this.runningKoth.getKothName())));
        }
        EngineFeatherboard.get().showKothScoreboard();
        Bukkit.getServer().getPluginManager().callEvent(new KothStartEvent(this.runningKoth));
    }

    /* ---- *
     * Getters
     * ---- */

    public Integer getTimeLeft(){
        // While no countdown is active, this reports the full cap time of the running koth, or 600
        // when no koth is running.
        if(timeLeft == null){
            if(runningKoth != null){
                return runningKoth.getCapTimeMinutes() * 60;
            }
            return 10 * 60;
        } else {
            return timeLeft;
        }
    }
    public Koth getRunningKoth() {
        return runningKoth;
    }

    public boolean isKothRunning(){
        return runningKoth != null;
    }

    public Player getCappingPlayer() {
        return cappingPlayer;
    }

    public String getCappingPlayerName() {
        return cappingPlayerName;
    }

    // ---- //
    //ENUM
    // ---- //

    public enum KothEndReason {
        CAPPED,
        TIME,
        FORCE_ENDED,
        NOT_SET_UP,
        /**
         * endKoth substitutes this when it is given a null reason.
         */
        UNKNOWN
    }


}
