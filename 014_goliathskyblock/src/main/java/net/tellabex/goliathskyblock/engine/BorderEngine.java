package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.MUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.nms.NMSAbstraction;
import net.tellabex.goliathskyblock.util.IslandUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Keeps each player's client-side world border matched to the island they stand on. The block
 * handlers also cancel changes that fall outside an island's protected space.
 */
public class BorderEngine extends Engine {
    private static BorderEngine instance = new BorderEngine();
    private static NMSAbstraction NMS_ABSTRACTION;

    public static BorderEngine get() {
        return instance;
    }

    /**
     * Maps a player UUID to the hash of the last island border sent. A missing entry means no
     * island border is tracked. Entries are cleared on quit and by removeWorldBorder.
     */
    private Map<UUID, Integer> worldBorderHash = new HashMap<>();

    /**
     * Runs once, when the static instance is created. Every later sendBorder call goes through
     * NMS_ABSTRACTION, so a failed version check here leaves those calls with nothing to use.
     */
    private BorderEngine() {
        // Early checkup for worldborder initialization
        if (NMS_ABSTRACTION == null) {
            try {
                NMS_ABSTRACTION = IslandUtil.get().checkVersion();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    protected void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // Get the island the player is on
        Island island = GridEngine.get().getIslandAt(player.getLocation());

        // Check if the location defaulted to the none.
        if (island.isNone()) {
            // Remove any worldborder they currently have. (Last island)
            removeWorldBorder(player);
            return;
        }

        // Else send them the worldborder.
        sendWorldBorder(player, island);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    protected void onRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();

        // Get island at the player's respawn location
        Island island = GridEngine.get().getIslandAt(event.getRespawnLocation());

        // Check if defaulted to the none.
        if (island.isNone()) {
            // Remove any worldborder they currently have. (Last island)
            removeWorldBorder(player);
            return;
        }

        // Else send new border
        sendWorldBorder(player, island);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    protected void onTeleport(PlayerTeleportEvent event) {
        // Skips the lookups when the player stays within one chunk and already has a tracked
        // border.
        if (MUtil.isSameChunk(event) && worldBorderHash.containsKey(event.getPlayer().getUniqueId())) {
            return;
        }

        Player player = event.getPlayer();
        Island island = GridEngine.get().getIslandAt(event.getTo());
        if (island.isNone()) {
            removeWorldBorder(player);
            return;
        }

        Island islandFrom = GridEngine.get().getIslandAt(event.getFrom());

        // The same island at both ends keeps the border that is already shown.
        if (island.equals(islandFrom)) return;

        // Dropping the hash first forces sendWorldBorder to resend, even if the new island's hash
        // matches the stored one. The reset border goes out now and the island border two ticks
        // later.
        removeWorldBorder(player);
        sendWorldBorder(player, island);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    protected void onWorldChange(PlayerChangedWorldEvent event) {
        // A world change always clears the border. The next move or teleport onto an island sends
        // a fresh one.
        removeWorldBorder(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    protected void onMove(PlayerMoveEvent event) {
        // Only block-to-block moves can change which island the player is on, so head turns and
        // steps within a block are ignored.
        if (MUtil.isSameBlock(event)) return;

        Player player = event.getPlayer();
        Island island = GridEngine.get().getIslandAt(event.getTo());
        if (island.isNone()) {
            removeWorldBorder(player);
            return;
        }

        Island islandFrom = GridEngine.get().getIslandAt(event.getFrom());
        if (island.equals(islandFrom)) return;

        // There is no remove first here, so sendWorldBorder's hash check still skips a resend when
        // both islands share a center and range.
        sendWorldBorder(player, island);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    protected void onQuit(PlayerQuitEvent event) {
        worldBorderHash.remove(event.getPlayer().getUniqueId());
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    protected void onPistonExtend(BlockPistonExtendEvent event) {
        Block block = event.getBlock();
        // getLength() counts the pushed blocks, so one step past them is the cell the front block
        // moves into. For example, 3 pushed blocks put the front block 4 blocks from the piston.
        Block targetBlock = block.getRelative(event.getDirection(), event.getLength() + 1);

        // We only want to handle pushing into empty or liquid blocks, not solid blocks
        if (!(targetBlock.isEmpty() || targetBlock.isLiquid())) return;

        // Get the island that the piston is on
        Island blockAt = GridEngine.get().getIslandAt(block.getLocation());
        // Check if the target location is inside the island's protected space
        if (blockAt.inProtectedSpace(targetBlock.getLocation())) return;

        event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    protected void onBuild(BlockFromToEvent event) {
        Block from = event.getBlock();
        Island island = GridEngine.get().getIslandAt(from.getLocation());

        // Flow that starts outside any island is left alone. Only flow from an island out of its
        // protected space is stopped.
        if (!island.isNone() && !island.inProtectedSpace(event.getToBlock().getLocation())) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    protected void onPlace(BlockPlaceEvent event) {
        Block from = event.getBlock();
        Island island = GridEngine.get().getIslandAt(from.getLocation());

        if (!island.isNone() && !island.inProtectedSpace(from.getLocation())) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    protected void onBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        Island island = GridEngine.get().getIslandAt(block.getLocation());

        if (!island.isNone() && !island.inProtectedSpace(block.getLocation())) {
            event.setCancelled(true);
        }
    }

    public void sendWorldBorder(Player player, Island island) {
        // Don't send null worldborders.
        if (island.isNone()) return;

        // Hash the worldborder
        int hash = Objects.hash(island.getCenter(), island.getProtectionRange());
        Integer lastHash = worldBorderHash.get(player.getUniqueId());

        // Check if the hash is the same - if so, the worldborder has not changed.
        if (lastHash != null && lastHash == hash) {
            return;
        }

        // Cache the new worldborder.
        worldBorderHash.put(player.getUniqueId(), hash);

        // Run the actual sendBorder two ticks later.
        Bukkit.getScheduler().runTaskLater(GoliathSkyBlock.get(), () -> NMS_ABSTRACTION.sendBorder(player, island.getCenter(), island.getProtectionRange()), 2);
    }

    public void removeWorldBorder(Player player) {
        // Remove tracked worldborder hash - we don't want them have a stored border from before
        if(worldBorderHash.remove(player.getUniqueId()) == null) return;

        // Send a huge border centered at 0,0
        NMS_ABSTRACTION.sendBorder(player, new Location(GoliathSkyBlock.getIslandWorld(), 0, 0, 0), 1.4999992E07);
    }
}
