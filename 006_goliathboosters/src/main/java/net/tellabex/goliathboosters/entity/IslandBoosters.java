/*
 * Stores the boosters running on one island as an entity fetched from IslandBoostersColl by an id
 * object. addBooster stamps non-permanent expiries with the current time, and getActiveBoosters
 * sweeps expired entries before every read. The lookup methods compare type, description and
 * percentage to find a running booster that is identical to a given one, or that differs from it
 * only in percentage.
 */
package net.tellabex.goliathboosters.entity;

import com.massivecraft.massivecore.store.Entity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.tellabex.goliathboosters.coll.IslandBoostersColl;
import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.objects.BoosterType;

public class IslandBoosters extends Entity<IslandBoosters> {

    /**
     * The boolean goes straight to the collection's get; PlayerBoosters passes false when it only
     * reads.
     */
    public static IslandBoosters get(Object oid, boolean creative) {
        return IslandBoostersColl.get().get(oid, creative);
    }

    protected List<BoosterWrapper> activeBoosters;

    public IslandBoosters() {
        this.activeBoosters = new ArrayList<>();
    }

    public void addBooster(BoosterWrapper boosterWrapper) {
        // Long.MAX_VALUE marks a permanent booster and is left as is. Any other expiry gets the
        // current time through addExpiryTime, and later sweeps compare the result against
        // System.currentTimeMillis().
        if (boosterWrapper.getExpiry() != Long.MAX_VALUE) {
            boosterWrapper.addExpiryTime(System.currentTimeMillis());
        }
        activeBoosters.add(boosterWrapper);
        this.changed();
    }

    public void addBoosterAndOverride(BoosterWrapper boosterWrapper) {
        // Drops every stored booster with the same type and a case-insensitively equal
        // description, whatever its percentage or expiry. There is no changed() here because
        // addBooster calls it next.
        activeBoosters.removeIf(activeBooster -> boosterWrapper.getDescription().equalsIgnoreCase(activeBooster.getDescription()) && activeBooster.getType() == boosterWrapper.getType());
        addBooster(boosterWrapper);
    }

    public int getTotalBooster(BoosterType boosterType) {
        // Sums the unexpired boosters of one type: 25 and 50 give 75, and none gives 0.
        List<BoosterWrapper> boosterWrappers = getActiveBoosters().stream().filter(activeBooster -> activeBooster.getType() == boosterType).collect(Collectors.toList());

        int percentage = 0;

        for (BoosterWrapper boosterWrapper : boosterWrappers) {
            percentage += boosterWrapper.getPercentage();
        }

        return percentage;
    }

    public List<BoosterWrapper> getActiveBoosters() {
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

    /**
     * Needs an equal type, a case-sensitive description match and an equal percentage, and returns
     * the first hit or null.
     */
    public BoosterWrapper getBoosterOfSame(BoosterWrapper boosterWrapper) {
        return getActiveBoosters().stream()
                .filter(activeBoosterWrapper -> activeBoosterWrapper.getType() == boosterWrapper.getType())
                .filter(activeBoosterWrapper -> activeBoosterWrapper.getDescription().equals(boosterWrapper.getDescription()))
                .filter(activeBoosterWrapper -> activeBoosterWrapper.getPercentage() == boosterWrapper.getPercentage())
                .findFirst().orElse(null);
    }

    /**
     * True when the same type and description is running at another percentage. For example, an
     * active 50% entry against a 25% argument gives true, while a 50% argument gives false and is
     * what getBoosterOfSame returns.
     */
    public boolean isOtherBoosterActive(BoosterWrapper boosterWrapper) {
        return getActiveBoosters().stream()
                .anyMatch(activeBoosterWrapper -> activeBoosterWrapper.getType() == boosterWrapper.getType()
                        && activeBoosterWrapper.getDescription().equals(boosterWrapper.getDescription())
                        && activeBoosterWrapper.getPercentage() != boosterWrapper.getPercentage());
    }

    /**
     * Reads the raw list without pruning, so an expired but unswept temporary booster still
     * counts.
     */
    public boolean isAnyTemporaryActive() {
        return activeBoosters.stream().anyMatch(boosterWrapper -> boosterWrapper.getExpiry() != Long.MAX_VALUE);
    }

}
