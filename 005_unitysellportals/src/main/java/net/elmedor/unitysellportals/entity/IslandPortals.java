/*
 * Keeps the sell portals placed on one island, stored as an entity and looked up through
 * IslandPortalsColl. Lookups test a block or location against each portal's box. Placement checks
 * compare the portal count and center distances against Conf values. Adding or removing a portal
 * calls changed().
 */
package net.elmedor.unitysellportals.entity;

import com.massivecraft.massivecore.store.Entity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.elmedor.unitysellportals.coll.IslandPortalsColl;
import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;
import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.Location;
import org.bukkit.block.Block;

public class IslandPortals extends Entity<IslandPortals> {

    public static IslandPortals get(Island island, boolean creative) {
        return IslandPortalsColl.get().getByIsland(island, creative);
    }

    //  Transient Var  //

    private transient long lastChanged;

    //  Perm Var  //

    protected List<ActivePortalWrapper> activePortalWrappers = new ArrayList<>();

    //  Methods  //

    public List<ActivePortalWrapper> getActivePortals() { return new ArrayList<>(this.activePortalWrappers); }
    public void addActiveWrapper(ActivePortalWrapper activePortalWrapper) {
        this.activePortalWrappers.add(activePortalWrapper);

        changed();
    }
    public boolean isWithinPortalBlock(Block block) {
        // Streams over a copy of the list, as getActivePortal does.
        return new ArrayList<>(this.activePortalWrappers).stream()
                .anyMatch(activePortalWrapper -> activePortalWrapper.isWithinPortal(block.getLocation()));
    }
    public ActivePortalWrapper getActivePortal(Block block) {
        return getActivePortal(block.getLocation());
    }
    public ActivePortalWrapper getActivePortal(Location location) {
        return new ArrayList<>(this.activePortalWrappers).stream()
                .filter(activePortalWrapper -> activePortalWrapper.isWithinPortal(location))
                .findFirst()
                .orElse(null);
    }
    /**
     * True once the count reaches the limit, not only after it passes it.
     */
    public boolean cannotPlaceExtraPortal() { return this.activePortalWrappers.size() >= Conf.get().islandPlaceLimits; }
    public boolean isWithinRangeOfAnotherPortal(Location centerLocation) {
        // Squaring the limit avoids square roots: a limit of 10 becomes 100.
        int distanceSquared = Conf.get().portalDistanceBetween * Conf.get().portalDistanceBetween;

        return this.activePortalWrappers.stream()
                .anyMatch(activePortalWrapper -> activePortalWrapper.getCenterLoc().distanceSquared(centerLocation)
                        <= distanceSquared);

    }
    public void removePortal(ActivePortalWrapper activePortalWrapper) {
        activePortalWrapper.removeBlocks();
        activePortalWrapper.deleteHologram();

        // ActivePortalWrapper does not override equals, so only the exact instance passed in is
        // removed.
        this.activePortalWrappers.remove(activePortalWrapper);

        changed();
    }
    public void limitChanged() {
        long now = System.currentTimeMillis();

        // lastChanged is transient and starts at zero, so the first call goes through; after that,
        // a call 10 seconds later is dropped and one 31 seconds later passes.
        if((now - this.lastChanged) < TimeUnit.SECONDS.toMillis(30)) return;

        changed();
        this.lastChanged = now;
    }

}
