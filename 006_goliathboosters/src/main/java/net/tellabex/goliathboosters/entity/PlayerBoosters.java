/*
 * Tracks one player's personal boosters as a MassiveCore sender entity keyed by the player's id,
 * and maps that id to an island through the skyblock plugin's APlayer so island boosters can be
 * looked up. Personal boosters keep the same rules as the island store: a Long.MAX_VALUE expiry is
 * permanent, other expiries are offset by the current time when added, and
 * getActivePersonalBoosters sweeps expired ones before each read. isAnyBoosterActive spans the
 * personal, island and global stores, while getTotalBooster counts personal boosters alone.
 */
package net.tellabex.goliathboosters.entity;

import com.massivecraft.massivecore.store.SenderEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.tellabex.goliathboosters.coll.PlayerBoostersColl;
import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.objects.BoosterType;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;

public class PlayerBoosters extends SenderEntity<PlayerBoosters> {

    public static PlayerBoosters get(Object oid) {
        return PlayerBoostersColl.get().get(oid);
    }

    protected List<BoosterWrapper> activeBoosters;

    public PlayerBoosters() {
        this.activeBoosters = new ArrayList<>();
    }

    public Island getIsland() {
        return APlayer.get(this.getId()).getIsland();
    }

    /**
     * Returns null when the player's island isNone(), and callers must handle that;
     * getActiveIslandBoosters turns it into an empty list.
     */
    public IslandBoosters getIslandBoosters(boolean create) {
        Island island = getIsland();

        if (island.isNone()) {
            return null;
        }

        return IslandBoosters.get(island, create);
    }

    /**
     * This overload always passes true for the flag.
     */
    public IslandBoosters getIslandBoosters() {
        return getIslandBoosters(true);
    }

    public List<BoosterWrapper> getActiveIslandBoosters() {
        IslandBoosters islandBoosters = getIslandBoosters(false);

        if (islandBoosters == null) {
            return new ArrayList<>();
        }

        return islandBoosters.getActiveBoosters();
    }

    /**
     * Checks in a short-circuit order: personal temporary boosters, then the island store through
     * the overload that passes true, then the global store. GlobalBoosters.set must have run
     * first, or get() yields null here. None of these checks prunes expired entries first.
     */
    public boolean isAnyBoosterActive() {
        if (isAnyTemporaryActive()) {
            return true;
        }

        // Players without an island have no island boosters
        IslandBoosters islandBoosters = getIslandBoosters();
        return (islandBoosters != null && islandBoosters.isAnyTemporaryActive()) || GlobalBoosters.get().isAnyTemporaryActive();

    }

    public void addBooster(BoosterWrapper boosterWrapper) {
        if (boosterWrapper.getExpiry() != Long.MAX_VALUE) {
            boosterWrapper.addExpiryTime(System.currentTimeMillis());
        }
        activeBoosters.add(boosterWrapper);
        this.changed();
    }

    /**
     * Removes same-type boosters whose description matches ignoring case, then re-adds through
     * addBooster, which stamps the expiry and calls changed().
     */
    public void addBoosterAndOverride(BoosterWrapper boosterWrapper) {
        activeBoosters.removeIf(activeBooster -> boosterWrapper.getDescription().equalsIgnoreCase(activeBooster.getDescription()) && activeBooster.getType() == boosterWrapper.getType());
        addBooster(boosterWrapper);
    }

    /**
     * Only personal boosters are summed: personal boosters of 10% and 15% give 25, whatever island
     * or global boosters are running.
     */
    public int getTotalBooster(BoosterType boosterType) {
        List<BoosterWrapper> boosterWrappers = getActivePersonalBoosters().stream().filter(activeBooster -> activeBooster.getType() == boosterType).collect(Collectors.toList());

        int percentage = 0;

        for (BoosterWrapper boosterWrapper : boosterWrappers) {
            percentage += boosterWrapper.getPercentage();
        }

        return percentage;
    }

    public List<BoosterWrapper> getActivePersonalBoosters() {
        // Remove expired
        if (activeBoosters.removeIf(activePersonalBoosters -> {
            if (activePersonalBoosters.getExpiry() == Long.MAX_VALUE) {
                return false;
            } else {
                return activePersonalBoosters.getExpiry() < System.currentTimeMillis();
            }
        })) {
            // Mark as changed so it gets saved
            this.changed();
        }


        return new ArrayList<>(activeBoosters);
    }

    public BoosterWrapper getBoosterOfSame(BoosterWrapper boosterWrapper) {
        return getActivePersonalBoosters().stream()
                .filter(activeBoosterWrapper -> activeBoosterWrapper.getType() == boosterWrapper.getType())
                .filter(activeBoosterWrapper -> activeBoosterWrapper.getDescription().equals(boosterWrapper.getDescription()))
                .filter(activeBoosterWrapper -> activeBoosterWrapper.getPercentage() == boosterWrapper.getPercentage())
                .findFirst().orElse(null);
    }

    /**
     * True only for a running booster with equal type and description but a different percentage.
     */
    public boolean isOtherBoosterActive(BoosterWrapper boosterWrapper) {
        return getActivePersonalBoosters().stream()
                .anyMatch(activeBoosterWrapper -> activeBoosterWrapper.getType() == boosterWrapper.getType() && activeBoosterWrapper.getDescription().equals(boosterWrapper.getDescription()) && activeBoosterWrapper.getPercentage() != boosterWrapper.getPercentage());
    }


    /**
     * Reads the raw list without the expiry sweep, so an expired entry that is not yet removed
     * still counts as temporary.
     */
    public boolean isAnyTemporaryActive() {
        return activeBoosters.stream().anyMatch(boosterWrapper -> boosterWrapper.getExpiry() != Long.MAX_VALUE);
    }

}
