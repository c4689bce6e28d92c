/*
 * Describes one placed sell portal: an inclusive block box, its center, its tier id, an enabled
 * flag, the targeted mob type and a money balance, kept in non-transient fields, plus a transient
 * hologram. Containment tests use the box, and removeBlocks sets it to air. initHologram must run
 * before updateHologram, which redraws the lines from Conf using the tier's multiplier and the
 * balance.
 */
package net.elmedor.unitysellportals.entity.wrapper;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.massivecraft.massivecore.ps.PS;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.elmedor.unitysellportals.UnitySellPortals;
import net.elmedor.unitysellportals.entity.Conf;
import com.massivecraft.massivecore.util.Txt;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;

public class ActivePortalWrapper {

    //  Trans  //

    private transient Hologram hologram;

    //  Perm  //

    private final int minX;
    private final int minY;
    private final int minZ;
    private final int maxX;
    private final int maxY;
    private final int maxZ;
    private final PS centerLocation;
    private final String id;
    private boolean enabled = true;
    private boolean destroyed = false;
    private EntityType targetedEntity;
    private long portalBalance = 0;

    /**
     * Coordinates are cut to block integers, so a min of (0.7, 64.2, 0.9) is stored as (0, 64, 0).
     */
    public ActivePortalWrapper(Location min, Location center, Location max, String id) {
        this.minX = min.getBlockX();
        this.minY = min.getBlockY();
        this.minZ = min.getBlockZ();
        this.id = id;
        this.centerLocation = PS.valueOf(center);
        this.maxX = max.getBlockX();
        this.maxY = max.getBlockY();
        this.maxZ = max.getBlockZ();
    }

    public String getId() {
        return this.id;
    }

    public Location getCenterLoc() {
        return this.centerLocation.asBukkitLocation();
    }

    public EntityType getTargetedEntity() {
        return targetedEntity;
    }

    public void setTargetedEntity(EntityType targetedEntity) {
        this.targetedEntity = targetedEntity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getPortalBalance() {
        return portalBalance;
    }

    public void addPortalBalance(long extraBalance) {
        this.portalBalance = this.portalBalance + extraBalance;
    }

    public void setPortalBalance(long balance) {
        this.portalBalance = balance;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isWithinPortal(Location location) {
        int x = location.getBlockX();
        int y = location.getBlockY();
        int z = location.getBlockZ();
        int minX = this.minX;
        int minY = this.minY;
        int minZ = this.minZ;
        int maxX = this.maxX;
        int maxY = this.maxY;
        int maxZ = this.maxZ;

        // Both ends are inclusive: a box from (0,64,0) to (2,66,2) holds 27 blocks, and x = 2.9
        // still counts because it floors to 2.
        return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
    }

    public void removeBlocks() {
        World world = getCenterLoc().getWorld();

        // With no world, nothing is cleared and destroyed stays false.
        if(world == null) return;

        for(int x = this.minX; x <= this.maxX; x++) {
            for(int y = this.minY; y <= this.maxY; y++) {
                for(int z = this.minZ; z <= this.maxZ; z++) {
                    world.getBlockAt(x, y, z).setType(Material.AIR);
                }
            }
        }

        this.destroyed = true;
    }

    /**
     * Reports only whether a hologram object exists.
     */
    public boolean isLoaded() {
        return this.hologram != null;
    }

    public void initHologram() {
        // Repeated calls do nothing while a hologram exists, so a portal gets at most one.
        if(this.hologram != null) return;

        // The stored vector is turned into a location in the portal's world so it can be added to
        // the center.
        Location offsetLocation = Conf.get().portalHologramOffset.asBukkitVelocity()
                .toLocation(getCenterLoc().getWorld());

        this.hologram = HologramsAPI.createHologram(
                UnitySellPortals.get(),
                this.centerLocation.asBukkitLocation()
                        .clone()
                        .add(offsetLocation)
        );
        // Placeholder handling is off; the brace tokens are replaced by updateHologram itself.
        this.hologram.setAllowPlaceholders(false);

        updateHologram();
    }

    public void updateHologram() {
        double multiplier = 1D;
        PortalItemWrapper itemWrapper = Conf.get().portalItemWrappers.getOrDefault(this.id, null);

        // A tier id missing from Conf leaves the multiplier at 1.0.
        if(itemWrapper != null) multiplier = itemWrapper.getMultiplier();

        // US grouping shows a balance of 1234567 as 1,234,567, and a 1.5 multiplier is printed as
        // 1.5.
        List<String> lines = Txt.colorizeAndReplace(
                new ArrayList<>(Conf.get().portalHologramLines),
                "{tier}", this.id,
                "{multiplier}", multiplier + "",
                "{money}", NumberFormat.getInstance(Locale.US).format(this.portalBalance)
        );

        // Lines are cleared and re-added rather than edited, so a changed line count in Conf takes
        // effect on the next update.
        this.hologram.clearLines();

        lines.forEach(line -> this.hologram.appendTextLine(line));
    }

    public void deleteHologram() {
        // Nulling the field lets a later initHologram create a fresh hologram.
        if(this.hologram != null) {
            this.hologram.delete();
            this.hologram = null;
        }
    }

}
