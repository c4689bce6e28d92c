/*
 * Settings and messages of the koth plugin, kept as one stored entity that MConfColl publishes
 * through get(). Other code reads the public fields directly, so a value set at runtime, as the
 * test does, is seen by the next read.
 */
package org.alnoria.koth.entity;

import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import org.alnoria.koth.entity.object.Hooks;
import org.alnoria.koth.entity.object.Rewards;

/**
 * Persisted settings and messages. %prefix% in a message is replaced with prefix.
 */
public class MConf extends Entity<MConf> {

    // -------------------------------------------- //
    // STATIC
    // -------------------------------------------- //

    protected static transient MConf i;

    public static MConf get() { return i; }

    // -------------------------------------------- //
    // SETTINGS
    // -------------------------------------------- //

    public String prefix = "&8[&6KOTH&8]";

    public Hooks hooks = new Hooks();

    /**
     * The test fills rewards.rewards with three command lines containing %player% and expects two
     * distinct ones to run for the capper.
     */
    public Rewards rewards = new Rewards();

    public boolean automaticKoths = true;

    /**
     * A ZoneId string read by TimeUtil's no-argument time methods; ZoneId.of throws for an unknown
     * id and also accepts offsets such as +00:00:18.
     */
    public String timeZone = "America/New_York";

    /**
     * With this set to 29 and 30, the test expects the starts-in message within one second once
     * the koth is 30 seconds away.
     */
    public List<Integer> broadcastBeforeKothStartsSeconds = MUtil.list(1, 2, 3, 4, 5, 15, 30, 60, 120, 300, 600, 1800);

    public boolean broadcastsWhileCapping = true;

    public List<Integer> cappingBroadcastIntervalMessagesTimes = MUtil.list(1, 2, 3, 4, 5, 10, 15, 30, 60, 120, 300, 600);

    // -------------------------------------------- //
    // MESSAGES
    // -------------------------------------------- //

    public List<String> broadCastKothStartingIn = MUtil.list("%prefix% &eThe koth &6%koth% &estarts in &6%time%&e.");

    /**
     * Each message is a list of lines whose %prefix% and & codes Utils.prefixAndColor handles; the
     * test sees %time% rendered like formatTime, such as 30 seconds.
     */
    public List<String> kothStarted = MUtil.list("%prefix% &eThe koth &6%koth% &ehas started.");

    public List<String> playerStartedCappingKoth = MUtil.list("%prefix% &6%player% &eis capping &6%koth%&e.");

    public List<String> noLongerCappingKoth = MUtil.list("%prefix% &6%player% &eis no longer capping &6%koth%&e.");

    public List<String> kothTimeRemaining = MUtil.list("%prefix% &6%player% &ecaps &6%koth% &ein &6%time%&e.");

    public List<String> kothCapped = MUtil.list("%prefix% &6%player% &ehas capped &6%koth%&e.");

    public List<String> kothCappedPlayerMessage = MUtil.list("%prefix% &aYou have capped the koth.");

    public List<String> kothEndedDueToMaxCapTime = MUtil.list("%prefix% &cThe koth &6%koth% &cran out of time.");

    public List<String> kothEnded = MUtil.list("%prefix% &eThe koth &6%koth% &ehas ended.");

    // -------------------------------------------- //
    // LOAD
    // -------------------------------------------- //

    @Override
    public MConf load(MConf that) {
        super.load(that);
        return this;
    }
}
