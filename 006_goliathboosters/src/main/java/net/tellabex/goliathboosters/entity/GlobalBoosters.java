/*
 * Keeps the server-wide list of running boosters in one persisted entity reached through
 * get()/set(). Boosters enter through addBooster, which leaves an expiry of Long.MAX_VALUE
 * (permanent) untouched and otherwise passes the current time to addExpiryTime. Each query that
 * goes through getActiveBoosters first prunes expired entries and saves if any were removed, so
 * reads can also write.
 */
package net.tellabex.goliathboosters.entity;

import com.massivecraft.massivecore.store.Entity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.objects.BoosterType;

public class GlobalBoosters extends Entity<GlobalBoosters> {

    private static GlobalBoosters i;

    public static GlobalBoosters get() {
        return i;
    }

    public static void set(GlobalBoosters i) {
        GlobalBoosters.i = i;
    }

    protected List<BoosterWrapper> activeBoosters;

    public GlobalBoosters() {
        this.activeBoosters = new ArrayList<>();
    }

    public List<BoosterWrapper> getActiveBoosters() {
        // An entry is dropped only when its expiry is strictly before now, and permanent entries
        // are always kept. changed() fires only if something was removed, and a copy is returned
        // so callers cannot alter the stored list.
        if (activeBoosters.removeIf(activeBooster -> {
            if (activeBooster.getExpiry() == Long.MAX_VALUE) {
                return false;
            } else {
                return (activeBooster.getExpiry() < System.currentTimeMillis());
            }
        })) {
            this.changed();
        }

        return new ArrayList<>(activeBoosters);
    }

    public void addBooster(BoosterWrapper boosterWrapper) {
        if (boosterWrapper.getExpiry() != Long.MAX_VALUE) {
            boosterWrapper.addExpiryTime(System.currentTimeMillis());
        }
        activeBoosters.add(boosterWrapper);
        this.changed();
    }

    public boolean isBoosterActive(BoosterWrapper boosterWrapper) {
        // Matches on type and exact description only, so a booster with a different percentage
        // still counts as active.
        return getActiveBoosters().stream().anyMatch(activeBoosterWrapper -> boosterWrapper.getType() == activeBoosterWrapper.getType() && boosterWrapper.getDescription().equals(activeBoosterWrapper.getDescription()));
    }

    public int getTotalBooster(BoosterType boosterType) {
        List<BoosterWrapper> boosterWrappers = getActiveBoosters().stream().filter(activeBooster -> activeBooster.getType() == boosterType).collect(Collectors.toList());

        int totalPercent = 0;

        for (BoosterWrapper boosterWrapper : boosterWrappers) {
            totalPercent += boosterWrapper.getPercentage();
        }

        return totalPercent;
    }

    /**
     * Reads the raw list without pruning, so an expired temporary booster that no query has swept
     * yet still makes this true.
     */
    public boolean isAnyTemporaryActive() {
        return activeBoosters.stream().anyMatch(boosterWrapper -> boosterWrapper.getExpiry() != Long.MAX_VALUE);
    }

}
