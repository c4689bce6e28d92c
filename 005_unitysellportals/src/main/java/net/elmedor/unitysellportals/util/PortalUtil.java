/*
 * Builds sell portals in the world from a configured portal item. A caller resolves an item to its
 * PortalItemWrapper, then uses canBuildPortal to check that the square area is empty and not too
 * close to another portal on the island. createSellPortal then lays out a block plan, places it
 * and returns an ActivePortalWrapper spanning the plan's bounds. createSellPortal does no checks
 * of its own, so the canBuildPortal call comes first.
 */
package net.elmedor.unitysellportals.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.elmedor.unitysellportals.entity.Conf;
import net.elmedor.unitysellportals.entity.IslandPortals;
import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;
import net.elmedor.unitysellportals.entity.wrapper.PortalItemWrapper;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public class PortalUtil {

    private static final int PORTAL_BORDER_SIZE = 1; // Width of the frame around the actual portal
    private static final int PORTAL_HEIGHT = 3; // Height of the portal structure in blocks

    public static PortalItemWrapper getPortalWrapper(ItemStack itemStack) {
        // Returns null when no configured id matches the item. The id is then looked up in a copy
        // of portalItemWrappers, so an id missing from that map also yields null.
        String key = Conf.get().getMatchingId(itemStack);
        if(key == null) return null;

        return new HashMap<>(Conf.get().portalItemWrappers).getOrDefault(key, null);
    }

    public static boolean canBuildPortal(Location centerLocation, PortalItemWrapper portalItemWrapper, IslandPortals islandPortals) {
        int radius = portalItemWrapper.getRadius();

        // Checks a (2*radius+1)-wide square over PORTAL_HEIGHT layers from the center's y. For
        // example, radius 2 gives 5x5x3 = 75 positions, or 72 once the center column is left out.
        // Any non-air block rejects the site.
        for(int x = -radius; x <= radius; x++) {
            for(int z = -radius; z <= radius; z++) {
                for(int y = 0; y < PORTAL_HEIGHT; y++) {
                    if(x == 0 && z == 0) continue; // The center column is not checked
                    Location location = centerLocation.clone().add(x, y, z);

                    if(location.getBlock().getType() != Material.AIR) return false;
                }
            }
        }

        // The island's spacing rule is consulted only once the area is clear.
        return !islandPortals.isWithinRangeOfAnotherPortal(centerLocation);
    }

    public static ActivePortalWrapper createSellPortal(Location centerLocation, PortalItemWrapper portalItemWrapper) {
        Map<Location, MaterialData> portalBlocks = getPortalBlocks(centerLocation, portalItemWrapper);

        // The false argument turns physics off for each placement, and only the material type of
        // each MaterialData is used.
        portalBlocks.forEach((location, materialData) -> location.getBlock().setType(materialData.getItemType(), false));

        // The bounds are chosen from the placed locations, starting from the center; see
        // getMinLocation for how.
        Location minLoc = getMinLocation(portalBlocks.keySet(), centerLocation);
        Location maxLoc = getMaxLocation(portalBlocks.keySet(), centerLocation);

        return new ActivePortalWrapper(minLoc, centerLocation, maxLoc, portalItemWrapper.getId());
    }

    /**
     * Fills one map keyed by Location in two passes, so a later put for the same position replaces
     * an earlier one.
     */
    private static Map<Location, MaterialData> getPortalBlocks(Location centerLocation, PortalItemWrapper portalItemWrapper) {
        Map<Location, MaterialData> blocksMap = new HashMap<>();
        int radius = portalItemWrapper.getRadius();

        // The interior is every position at the center's y strictly inside the border. For
        // example, radius 2 gives x and z from -1 to 1, a 3x3 floor of end portal blocks.
        for(int x = (-radius) + PORTAL_BORDER_SIZE; x <= radius - PORTAL_BORDER_SIZE; x++) {
            for(int z = (-radius) + PORTAL_BORDER_SIZE; z <= radius - PORTAL_BORDER_SIZE; z++) {
                Location location = centerLocation.clone().add(x, 0D, z);

                blocksMap.put(location, new MaterialData(Material.ENDER_PORTAL));
            }
        }

        for(int x = -radius; x <= radius; x++) {
            for(int z = -radius; z <= radius; z++) {
                // Only the outer ring, where |x| or |z| equals radius, is handled here; inner
                // positions are skipped.
                if (x != radius && z != radius && x != -radius && z != -radius) continue;

                // The four corners are cleared to air on all PORTAL_HEIGHT layers.
                if(x == radius && z == radius || x == radius && z == -radius || x == -radius && z == radius || x == -radius && z == -radius) {
                    for(int y = 0; y <= PORTAL_HEIGHT - 1; y++) {
                        blocksMap.put(centerLocation.clone().add(x, y, z), new MaterialData(Material.AIR));
                    }
                } else {
                    // Each side position gets a random base of soul sand or nether brick, an iron
                    // fence above it, and above that a web or air with equal chance.
                    Material wallBlock = (ThreadLocalRandom.current().nextBoolean() ? Material.SOUL_SAND : Material.NETHER_BRICK);
                    Material blockAbove = Material.IRON_FENCE;
                    Material cobweb = ThreadLocalRandom.current().nextBoolean() ? Material.WEB : Material.AIR;
                    Location frameLocation = centerLocation.clone().add(x, 0D, z);
                    Location fenceLocation = frameLocation.clone().add(0D, 1D, 0D);
                    Location webLocation = fenceLocation.clone().add(0D, 1D, 0D);

                    blocksMap.put(frameLocation, new MaterialData(wallBlock));
                    blocksMap.put(fenceLocation, new MaterialData(blockAbove));
                    blocksMap.put(webLocation, new MaterialData(cobweb));
                }
            }
        }

        // For radius 0 the interior pass is empty and the ring pass puts air at the center's three
        // layers, since the center is then its own corner. This put restores an end portal at the
        // center in that case.
        blocksMap.put(centerLocation, new MaterialData(Material.ENDER_PORTAL));

        return blocksMap;
    }

    /**
     * Accepts a location only when all three block coordinates are <= the best so far, rather than
     * taking each axis minimum separately. For a plan from getPortalBlocks, no y lies below the
     * center, so the result is the corner at (-radius, 0, -radius).
     */
    private static Location getMinLocation(Set<Location> locations, Location centerLocation) {
        int minX = centerLocation.getBlockX();
        int minY = centerLocation.getBlockY();
        int minZ = centerLocation.getBlockZ();
        Location minLocation = centerLocation;

        for(Location loc : locations) {
            if(loc.getBlockX() <= minX && loc.getBlockY() <= minY && loc.getBlockZ() <= minZ) {
                minLocation = loc;
                minX = loc.getBlockX();
                minY = loc.getBlockY();
                minZ = loc.getBlockZ();
            }
        }

        return minLocation;
    }

    /**
     * Mirror of getMinLocation using >=. For a plan from getPortalBlocks it ends at the corner
     * (radius, PORTAL_HEIGHT-1, radius), the top of a cleared corner column.
     */
    private static Location getMaxLocation(Set<Location> locations, Location centerLocation) {
        int maxX = centerLocation.getBlockX();
        int maxY = centerLocation.getBlockY();
        int maxZ = centerLocation.getBlockZ();
        Location maxLocation = centerLocation;

        for(Location loc : locations) {
            if(loc.getBlockX() >= maxX && loc.getBlockY() >= maxY && loc.getBlockZ() >= maxZ) {
                maxLocation = loc;
                maxX = loc.getBlockX();
                maxY = loc.getBlockY();
                maxZ = loc.getBlockZ();
            }
        }

        return maxLocation;
    }

}
