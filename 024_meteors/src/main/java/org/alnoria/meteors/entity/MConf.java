package org.alnoria.meteors.entity;

import com.massivecraft.massivecore.collections.MassiveList;
import com.massivecraft.massivecore.command.editor.annotation.EditorName;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import org.bukkit.Material;

/**
 * Persisted settings. chestsToSpawn must be above 0 and no greater than the number of registered
 * locations, which startMeteorEvent checks.
 */
@EditorName("config")
public class MConf extends Entity<MConf> {

    // -------------------------------------------- //
    // STATIC
    // -------------------------------------------- //

    protected static transient MConf i;

    public static MConf get() { return i; }

    // -------------------------------------------- //
    // COMMAND
    // -------------------------------------------- //

    /* COMMAND
        Aliases of the meteors command.
     */
    public List<String> cmdAliases = MUtil.list("meteors");

    // -------------------------------------------- //
    // COUNTDOWN
    // -------------------------------------------- //

    /*
        Countdown
        Meteor times and the notice times before an event starts
     */
    private MassiveList<String> meteorsTimes = new MassiveList<>();

    public List<Integer> broadcastUntilStart = MUtil.list(1, 2, 3, 4, 5, 15, 30, 60, 120, 500, 1800);

    /**
     * Returns the stored list itself, so edits to it change the config.
     */
    public MassiveList<String> getMeteorsTimes() {
        return this.meteorsTimes;
    }

    // -------------------------------------------- //
    // PARTICLES
    // -------------------------------------------- //

    /* PARTICLES
        Enable or disable this feature as well as set material to spawn and material data.
     */
    public boolean meteorsParticlesEnabled = true;
    public Material meteorsParticleMaterial = Material.RED_MUSHROOM;
    /**
     * Material data value for the particle block; 0 means the base variant.
     */
    public byte meteorsParticleMaterialData = 0;

    // -------------------------------------------- //
    // GAME
    // -------------------------------------------- //

    /* GAME
        Modify chest title and if automatic meteor schedule is enabled.
     */
    public String meteorChestTitleName = "Meteor Chest";
    public boolean automaticMeteors = true;

    public List<String> meteorsSchedule = MUtil.list("&8&m--------------------------------------------------", "&7Meteors arrive in &c%time%", "&8&m--------------------------------------------------");

    // -------------------------------------------- //
    // INFO
    // -------------------------------------------- //

    /*
        Info msgs
        Edit meteor event start/end messages here
     */
    public String meteorsStartInMsg = "&aA meteor event will start in %time%.";
    /**
     * %amount% is replaced with chestsToSpawn when the event starts.
     */
    public String meteorsStartMsg = "&aThe meteors event has begun. %amount% chests have been spawned.";
    public String meteorsAllChestFoundMsg = "&cAll chests have been found and the meteors event has ended.";
    public String meteorsEventEndedMsg = "&cThe meteors event has ended.";

    /*
    Time zone
    */
    public String timeZone = "America/New_York";

    // -------------------------------------------- //
    // CHEST SPAWNS
    // -------------------------------------------- //

    /* CHEST SPAWNS
        The amount of chests that will spawn when the meteor event begins, and min/max amount
        of minecraft items that can be spawned.
     */
    public int chestsToSpawn = 5;
    /**
     * If this is at least maxItemSpawn, exactly this many random items are added, plus the
     * guaranteed one.
     */
    public int minItemSpawn = 3;
    /**
     * Exclusive bound: with the defaults of 3 and 6, a chest holds 4 to 6 items, counting the
     * guaranteed one.
     */
    public int maxItemSpawn = 6;

    // -------------------------------------------- //
    // AUTOCLEANUP
    // -------------------------------------------- //

    /*
    Autocleanup
    Amount of time to delete any remaining chests in seconds (from when the event first started -- not from when for example 10/15 chests are found)
     */
    public int autoCleanupSeconds = 600;

    /*
    After all meteors are found, remove all the chests in X seconds
     */
    public int allMeteorsFoundRemoveIn = 10;

    /*
    Error messages
        Editable error messages here
     */
    public String scheduleNotSetupMsg = "&cAn automatic meteor schedule has not yet been created.";

    // -------------------------------------------- //
    // LOAD
    // -------------------------------------------- //

    @Override
    public MConf load(MConf that) {
        super.load(that);
        return this;
    }
}
