/*
 * Stores the definition of one crate: its name, block material, hologram and broadcast lines,
 * weighted rewards, the block locations where it stands, and whether it animates. When the store
 * loads data, load() turns the reward weights into percentage chances for the display. When the
 * entity is attached, a hologram is built above each stored location, and on detach the holograms
 * are deleted. Adding or removing a location updates the location set and the holograms together
 * and marks the entity changed so it is saved.
 */
package net.tellabex.goliathcrates.entity;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.ps.PS;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.RandomSelector;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathcrates.GoliathCrates;
import net.tellabex.goliathcrates.coll.CrateEntityColl;
import net.tellabex.goliathcrates.entity.wrapper.CrateDisplayWrapper;
import net.tellabex.goliathcrates.entity.wrapper.RewardWrapper;

import org.bukkit.Location;
import org.bukkit.Material;

public class CrateEntity extends Entity<CrateEntity>
{
    public static CrateEntity get(Object oid) { return CrateEntityColl.get().get(oid); }

    /**
     * Transient fields exist only at runtime and are rebuilt from stored data instead of being
     * saved.
     */
    private final transient List<CrateDisplayWrapper> crateDisplayWrappers = new ArrayList<>();
    /**
     * One hologram per crate block, keyed by the block's Location so it can be found again when
     * that location is removed.
     */
    private final transient Map<Location, Hologram> holograms = new HashMap<>();

    /**
     * Total reward weight divided by 100. A reward's chance in percent is its weight divided by
     * this value.
     */
    private transient double onePercentWeight = 0;

    private List<String> hologramDisplay;
    private String displayName;
    private List<String> broadcastMessage;
    private Material material;

    private List<RewardWrapper> rewardWrappers;
    private Set<PS> crateLocations;

    private boolean crateAnimation = true;

    public CrateEntity()
    {
    }

    public CrateEntity(boolean crateAnimation, Material material, String displayName, List<String> hologramDisplay, List<String> broadcastMessage, List<RewardWrapper> rewardWrappers)
    {
        this.material = material;
        this.displayName = displayName;
        this.hologramDisplay = hologramDisplay;
        this.broadcastMessage = broadcastMessage;
        this.rewardWrappers = rewardWrappers;
        // A new crate starts with no locations; they are added as crate blocks are placed.
        this.crateLocations = new HashSet<>();
        this.crateAnimation = crateAnimation;
    }

    @Override
    public void postAttach(String id)
    {
        super.postAttach(id);

        // Acts only when attached under this entity's own id.
        if(!id.equals(this.getId())) return;

        // Old holograms are deleted first, so a repeated attach does not leave duplicates at the
        // same spot.
        this.removeHolograms();
        holograms.clear();

        this.getCrateLocations().stream().map(ps -> ps.asBukkitLocation()).forEach(this::addHologram);
    }

    @Override
    public CrateEntity load(CrateEntity that)
    {
        // Weights are summed from the incoming data before super.load copies it in, so the chances
        // match the new rewards.
        double totalWeights = 0;
        this.crateDisplayWrappers.clear();
        this.onePercentWeight = 0;

        for (RewardWrapper rewardWrapper : that.rewardWrappers)
        {
            totalWeights += rewardWrapper.getWeight();
        }

        // For example, weights 30, 50 and 20 total 100, so one percent is 1.0 and the chances are
        // 30, 50 and 20. Weights 1 and 3 total 4, so one percent is 0.04, giving 25 and 75.
        this.onePercentWeight = totalWeights * 0.01;

        for (RewardWrapper rewardWrapper : that.rewardWrappers)
        {
            crateDisplayWrappers.add(new CrateDisplayWrapper(rewardWrapper.getWeight() / this.onePercentWeight, rewardWrapper, rewardWrapper.getItemWrapper()));
        }

        return super.load(that);
    }

    @Override
    public void preDetach(String id)
    {
        super.preDetach(id);

        if(!id.equals(this.getId()))
            return;

        this.removeHolograms();
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public Material getMaterial()
    {
        return material;
    }

    public RewardWrapper getRandomWrapper()
    {
        // Picks one reward with probability in proportion to its weight, building a new selector
        // on each call.
        return RandomSelector.weighted(rewardWrappers, RewardWrapper::getWeight).next(ThreadLocalRandom.current());
    }

    public void broadcastPrize(CPlayer cPlayer, int amount)
    {
        // Fills {player}, {amount} as a formatted number and {display} in a copy of the broadcast
        // lines, then sends the lines to everyone.
        List<String> replaceBroadcast = Txt.colorizeAndReplace(new ArrayList<>(broadcastMessage), "{player}", cPlayer.getName(), "{amount}", NumberUtil.format(amount), "{display}", this.getDisplayName());

        MixinMessage.get().msgAll(replaceBroadcast);
    }

    public boolean isCrateAnimation() { return crateAnimation; }

    public double getChance(RewardWrapper rewardWrapper)
    {
        // Uses the same formula as load, so with a total weight of 200, a weight of 50 gives 25
        // percent.
        return rewardWrapper.getWeight() / this.onePercentWeight;
    }

    public Set<PS> getCrateLocations() { return crateLocations; }

    //--------------------------------------------
    // EDITING METHODS
    //--------------------------------------------

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
        this.changed();
    }

    public void addRewards(List<RewardWrapper> rewardWrappers)
    {
        // Changes only the reward list. The chances in crateDisplayWrappers and onePercentWeight
        // are recomputed only in load.
        this.rewardWrappers.addAll(rewardWrappers);
        this.changed();
    }

    //--------------------------------------------
    // HOLOGRAM / LOCATION METHODS
    //--------------------------------------------

    public boolean isCrateLocation(Location location)
    {
        // Scans linearly, turning each stored PS back into a Bukkit Location. Location equality
        // compares world, coordinates, yaw and pitch.
        return crateLocations.stream().anyMatch(ps -> ps.asBukkitLocation().equals(location));
    }


    public void addCrateLocation(Location location)
    {
        this.crateLocations.add(PS.valueOf(location));
        // The hologram is created at once rather than waiting for the next attach.
        this.addHologram(location);
        this.changed();
    }

    public void removeCrateLocation(Location location)
    {
        this.crateLocations.remove(PS.valueOf(location));
        this.removeHologram(location);
        this.changed();
    }

    //--------------------------------------------
    // DISPLAY METHODS
    //--------------------------------------------

    public List<CrateDisplayWrapper> getCrateDisplayWrappers() {
        // Returns a copy, so callers cannot change the list that load rebuilds.
        return new ArrayList<>(crateDisplayWrappers);
    }

    public void removeHolograms()
    {
        // Iterates over a copy of the keys, because removeHologram deletes from the map during the
        // loop, which would otherwise throw a ConcurrentModificationException.
        new HashMap<>(holograms).keySet().forEach(this::removeHologram);
        holograms.clear();
    }

    public void addHologram(Location chestLocation)
    {
        // Crates without hologram lines get no hologram at any location.
        if (hologramDisplay == null) return;

        // Placed half a block in on x and z and two blocks up, above the block's centre. A chest
        // at 10, 64, -5 gets its hologram at 10.5, 66, -4.5.
        Hologram hologram = HologramsAPI.createHologram(GoliathCrates.get(), chestLocation.clone().add(0.5, 2, 0.5));

        if (hologram == null) return;

        holograms.put(chestLocation, hologram);

        // {displayName} is filled before the lines are added. Placeholders are then enabled so the
        // hologram plugin can fill in its own ones.
        List<String> lines = Txt.colorizeAndReplace(new ArrayList<>(hologramDisplay), "{displayName}", getDisplayName());
        lines.forEach(hologram::appendTextLine);
        hologram.setAllowPlaceholders(true);
    }

    private void removeHologram(Location chestLocation)
    {
        // Locations without a hologram are skipped, so removing a location that never got a
        // hologram changes nothing here.
        if (holograms.containsKey(chestLocation))
        {
            holograms.get(chestLocation).delete();
            holograms.remove(chestLocation);
        }
    }
}
