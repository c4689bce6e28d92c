/*
 * Listener that turns placement of a portal item into an active sell portal and shields existing
 * portals. Placement runs through: identify the item via PortalUtil, check the island and PLACE
 * permission, the island's portal limit and free space, then create and register the portal, show
 * its hologram, consume one item and later set the center block. Right-clicks on a portal by
 * players with BREAK permission open MainPortalGui, while breaking, explosions and pistons
 * touching portal blocks are cancelled or filtered. Each handler looks up the island at the block
 * and ignores islands without an IslandPortals record.
 */
package net.elmedor.unitysellportals.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;

import net.elmedor.unitysellportals.UnitySellPortals;
import net.elmedor.unitysellportals.entity.Conf;
import net.elmedor.unitysellportals.entity.IslandPortals;
import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;
import net.elmedor.unitysellportals.entity.wrapper.PortalItemWrapper;
import net.elmedor.unitysellportals.gui.MainPortalGui;
import net.elmedor.unitysellportals.util.PortalUtil;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.objects.IslandPerm;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class EnginePortalBlock extends Engine {

    // -------------------------------------------- //
    // INSTANCE & CONSTRUCT
    // -------------------------------------------- //

    private static final EnginePortalBlock instance = new EnginePortalBlock();

    public static EnginePortalBlock get() {
        return instance;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        ItemStack itemStack = event.getItemInHand();
        Player player = event.getPlayer();
        PortalItemWrapper portalItemWrapper = PortalUtil.getPortalWrapper(itemStack);

        // Items that are not portal items are left to normal placement.
        if(portalItemWrapper == null) return;

        // The vanilla placement is always cancelled for a portal item, so on any refusal below
        // nothing is placed and the item stays in hand.
        event.setCancelled(true);

        Block centerBlock = event.getBlock();
        Island island = GridEngine.get().getIslandAt(centerBlock.getLocation());
        APlayer aPlayer = APlayer.get(player);

        // Placement outside an island, or by a player lacking PLACE permission there, is refused.
        if(island.isNone() || !island.hasPerm(aPlayer, IslandPerm.PLACE)) {
            MixinMessage.get().msgOne(player, Conf.get().msgCannotPlacePortalHere);
            return;
        }

        // create is true so the first portal placed on an island makes its record.
        IslandPortals islandPortals = IslandPortals.get(island, true);

        // The island limit is checked first; only when it allows another portal is the space
        // around the center block tested.
        if(islandPortals.cannotPlaceExtraPortal()) {
            MixinMessage.get().msgOne(player, Conf.get().msgIslandLimitReached);
            return;
        } else if(!PortalUtil.canBuildPortal(centerBlock.getLocation(), portalItemWrapper, islandPortals)) {
            MixinMessage.get().msgOne(player, Conf.get().msgBlocksInWay);
            return;
        }

        ActivePortalWrapper activePortalWrapper = PortalUtil.createSellPortal(centerBlock.getLocation(), portalItemWrapper);
        // Registering the portal with the island record lets later events find it by block or
        // location.
        islandPortals.addActiveWrapper(activePortalWrapper);
        activePortalWrapper.initHologram();

        // Because the event was cancelled, the item is taken by hand: a stack of 3 drops to 2, a
        // single item is replaced with air.
        if(itemStack.getAmount() > 1) {
            itemStack.setAmount(itemStack.getAmount() -1);
        } else {
            player.setItemInHand(new ItemStack(Material.AIR));
        }

        // Wait 10 ticks, then set the final block.
        Bukkit.getScheduler().runTaskLater(UnitySellPortals.get(), () -> centerBlock.setType(Material.ENDER_PORTAL, false), 10L);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockClick(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Action action = event.getAction();

        // Only right-clicks on a block count; left-clicks and clicks in the air are ignored.
        if(action != Action.RIGHT_CLICK_BLOCK) return;

        Block block = event.getClickedBlock();
        Island island = GridEngine.get().getIslandAt(block.getLocation());

        if(island.isNone()) return;

        // Players without BREAK permission keep normal interaction and never get the GUI.
        if(!island.hasPerm(APlayer.get(player), IslandPerm.BREAK)) return;

        IslandPortals islandPortals = IslandPortals.get(island, false);

        if(islandPortals == null) return;

        // The portal is fetched before the containment check and passed to the GUI as found.
        ActivePortalWrapper activePortalWrapper = islandPortals.getActivePortal(block);

        // Cancelling stops the clicked block's own use from happening alongside opening the GUI.
        if(islandPortals.isWithinPortalBlock(block)) {
            event.setCancelled(true);

            new MainPortalGui(player, null, activePortalWrapper, islandPortals).open();
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        Island island = GridEngine.get().getIslandAt(block.getLocation());

        if(island.isNone()) return;

        IslandPortals islandPortals = IslandPortals.get(island, false);

        if(islandPortals == null) return;

        // Breaking a block inside a portal is cancelled; other blocks on the island break
        // normally.
        if(islandPortals.isWithinPortalBlock(block)) event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onExplode(EntityExplodeEvent event) {
        // The island is taken at the explosion's center, so affected blocks are checked against
        // that island's portals only.
        Island island = GridEngine.get().getIslandAt(event.getLocation());

        if(island.isNone()) return;

        IslandPortals islandPortals = IslandPortals.get(island, false);

        if(islandPortals == null) return;

        // Portal blocks are dropped from the blast list, so the explosion still happens but leaves
        // them standing.
        event.blockList().removeIf(islandPortals::isWithinPortalBlock);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onExtend(BlockPistonExtendEvent event) {
        Island island = GridEngine.get().getIslandAt(event.getBlock().getLocation());

        if(island.isNone()) return;

        IslandPortals islandPortals = IslandPortals.get(island, false);

        if(islandPortals == null) return;

        // A single portal block among the pushed blocks cancels the whole push.
        if(event.getBlocks().stream().anyMatch(islandPortals::isWithinPortalBlock)) event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onRetract(BlockPistonRetractEvent event) {
        Island island = GridEngine.get().getIslandAt(event.getBlock().getLocation());

        if(island.isNone()) return;

        IslandPortals islandPortals = IslandPortals.get(island, false);

        if(islandPortals == null) return;

        // A single portal block among the pulled blocks cancels the whole retraction.
        if(event.getBlocks().stream().anyMatch(islandPortals::isWithinPortalBlock)) event.setCancelled(true);
    }
}
