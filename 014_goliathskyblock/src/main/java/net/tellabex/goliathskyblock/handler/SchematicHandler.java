/*
 * Pastes an island schematic file at a location, then fills in the sign and chest found inside the
 * pasted area for a player. The method named async loads and pastes the file through FAWE, then
 * scans a square of the configured default border size around the center, from y 0 to 254. The
 * sync path reads the file as a WorldEdit clipboard, copies it into an edit session, and scans
 * exactly the pasted region. Both paths end in handleIslandManipulation, which writes the
 * configured sign lines, replaces the chest contents with the default items, and reports through
 * the callback.
 */
package net.tellabex.goliathskyblock.handler;

import com.boydti.fawe.FaweAPI;
import com.boydti.fawe.object.schematic.Schematic;
import com.massivecraft.massivecore.Callback;
import com.massivecraft.massivecore.util.Txt;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitWorld;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat;
import com.sk89q.worldedit.function.mask.ExistingBlockMask;
import com.sk89q.worldedit.function.operation.ForwardExtentCopy;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.math.transform.AffineTransform;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.registry.WorldData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.UpgradeConf;
import net.tellabex.goliathskyblock.entity.wrapper.SchematicSettingsWrapper;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class SchematicHandler {

    private final SchematicSettingsWrapper schematicSettingsWrapper;
    private final File file;

    public SchematicHandler(File file, SchematicSettingsWrapper schematicSettingsWrapper) {
        this.schematicSettingsWrapper = schematicSettingsWrapper;
        this.file = file;
    }

    public SchematicSettingsWrapper getSchematicSettingsWrapper() {
        return this.schematicSettingsWrapper;
    }

    /**
     * The callback receives false when the loaded schematic has no clipboard. If loading throws an
     * IOException, the stack trace is printed and the callback is not called.
     */
    public void pasteSchematicAsync(Location centerLoc, Player player, Callback<Boolean> callback) { // asynchronous paste.
        try {
            Schematic schematic;
            schematic = FaweAPI.load(this.file);
            Clipboard clipboard = schematic.getClipboard();
            schematic.paste(new BukkitWorld(centerLoc.getWorld()), new com.sk89q.worldedit.Vector(centerLoc.getX(), centerLoc.getY(), centerLoc.getZ()));
            if (clipboard == null) {
                callback.call(false);
                return;
            }
            this.handleMinMaxCalculation(centerLoc, player, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file with the legacy SCHEMATIC format reader, and IO and block-limit exceptions
     * reach the caller.
     */
    public void pasteSchematicSync(Location centerLoc, Player player, Callback<Boolean> callback) throws IOException, MaxChangedBlocksException { // synchronous paste.
        Vector pasteAt = new Vector(centerLoc.getX(), centerLoc.getY(), centerLoc.getZ()); // Location to paste the schematic in.
        BukkitWorld bukkitWorld = new BukkitWorld(centerLoc.getWorld());
        WorldData worldData = bukkitWorld.getWorldData();
        Clipboard clipboard;
        try (
                FileInputStream inputStream = new FileInputStream(this.file)) {
            clipboard = ClipboardFormat.SCHEMATIC.getReader(inputStream).read(worldData);
        }
        // A block limit of -1 places no limit on the number of changed blocks in this session.
        EditSession editSession = WorldEdit.getInstance().getEditSessionFactory().getEditSession(bukkitWorld, -1);
        AffineTransform transform = new AffineTransform();
        Region region = clipboard.getRegion();
        ForwardExtentCopy copy = new ForwardExtentCopy(clipboard, region, clipboard.getOrigin(), editSession, pasteAt);
        if (!transform.isIdentity()) {
            copy.setTransform(transform);
        }
        // ExistingBlockMask copies only non-air blocks from the clipboard, so air in the schematic
        // leaves the world's existing blocks in place.
        copy.setSourceMask(new ExistingBlockMask(clipboard));
        Operations.completeLegacy(copy);
        // Flushed before the pasted region is scanned, so the queued changes are applied first.
        editSession.flushQueue();
        // Moves the region from clipboard space into the world: with a region minimum of
        // (10,60,10), an origin of (12,64,12) and pasteAt (100,70,100), the minimum is (98,66,98).
        Vector min = region.getMinimumPoint().subtract(clipboard.getOrigin()).add(pasteAt);
        Vector max = region.getMaximumPoint().subtract(clipboard.getOrigin()).add(pasteAt);
        Location minLoc = new Location(centerLoc.getWorld(), min.getBlockX(), min.getBlockY(), min.getBlockZ());
        Location maxLoc = new Location(centerLoc.getWorld(), max.getBlockX(), max.getBlockY(), max.getBlockZ());
        this.handleIslandManipulation(minLoc, maxLoc, player, callback);
    }

    private void handleMinMaxCalculation(Location centerLoc, Player player, Callback<Boolean> callback) {
        int defaultSize = UpgradeConf.get().getDefaultBorderSize();
        // With a default size of 100, the scan covers x and z from center-50 to center+50
        // inclusive, which is 101 columns on each axis.
        int borderSizeRelativeToCenter = defaultSize / 2;                                   //get the border size relative to the center loc
        Location minLoc = new Location(centerLoc.getWorld(), centerLoc.getBlockX() - borderSizeRelativeToCenter, 0, centerLoc.getBlockZ() - borderSizeRelativeToCenter);
        Location maxLoc = new Location(centerLoc.getWorld(), centerLoc.getBlockX() + borderSizeRelativeToCenter, 254, centerLoc.getBlockZ() + borderSizeRelativeToCenter);
        this.handleIslandManipulation(minLoc, maxLoc, player, callback);
    }

    /**
     * Walks x, then z, then y inclusively, and handles every sign and chest it meets until at
     * least one of each has been handled.
     */
    private void handleIslandManipulation(Location min, Location max, Player player, Callback<Boolean> callback) {
        int minX = min.getBlockX();
        int maxX = max.getBlockX();

        int minY = min.getBlockY();
        int maxY = max.getBlockY();

        int minZ = min.getBlockZ();
        int maxZ = max.getBlockZ();

        boolean signCompleted = false;
        boolean chestCompleted = false;

        for (int x = minX; x <= maxX; x++) {

            for (int z = minZ; z <= maxZ; z++) {

                for (int y = minY; y <= maxY; y++) {
                    // Tested before each block is visited, so the return happens on the step after
                    // the second kind of block is found.
                    if (signCompleted && chestCompleted) {
                        callback.call(true);
                        return; //All necessary work completed.
                    }

                    Location location = new Location(min.getWorld(), x, y, z);
                    Block block = location.getBlock();
                    if (block.getType() == Material.SIGN || block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN) {
                        Sign sign = (Sign) block.getState();
                        // Only keys 0 to 3 are applied, because a sign has four lines, and
                        // "{player}" in each line is replaced by the player's name after
                        // colorizing.
                        Conf.get().signLines.entrySet().stream().filter(entry -> entry.getKey() >= 0 && entry.getKey() <= 3).forEach(entry -> sign.setLine(entry.getKey(), Txt.colorizeAndReplace(entry.getValue(), "{player}", player.getName())));
                        // update(true, false) forces the state to be written and does not apply
                        // physics.
                        sign.update(true, false);
                        signCompleted = true;
                    } else if (block.getType() == Material.CHEST || block.getType() == Material.TRAPPED_CHEST) {
                        Chest chest = (Chest) block.getState();
                        InventoryHolder holder = chest.getInventory().getHolder();
                        DoubleChest doubleChest = null;
                        // For a double chest, the combined inventory is used, so both halves are
                        // cleared and refilled.
                        if (holder instanceof DoubleChest) {
                            doubleChest = (DoubleChest) holder;
                        }
                        Inventory inventory = doubleChest != null ? doubleChest.getInventory() : chest.getInventory();
                        inventory.clear(); //Clear the inventory, just in case.

                        inventory.setContents(Conf.get().getDefaultChestItems());
                        chestCompleted = true;
                    }
                }
            }
        }
        // Reached when the scan ends without finding both a sign and a chest, and the callback
        // still receives true.
        callback.call(true);
    }
}
