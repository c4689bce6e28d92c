/*
 * Lets players with the goliathcrates.admin permission place and remove crate blocks. Placing an
 * item that carries a CrateType NBT value adds the block's location to that crate and turns the
 * block into the crate's material. Sneaking while breaking a block at a crate location removes
 * that location and its hologram. Both handlers run at HIGHEST priority and skip events that are
 * already cancelled.
 */
package net.tellabex.goliathcrates.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.NbtUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathcrates.coll.CrateEntityColl;
import net.tellabex.goliathcrates.entity.Conf;
import net.tellabex.goliathcrates.entity.CrateEntity;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class CrateAdminEngine extends Engine
{
    private static final CrateAdminEngine instance = new CrateAdminEngine();

    public static CrateAdminEngine get() { return instance; }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent blockBreakEvent)
    {
        Player player = blockBreakEvent.getPlayer();
        Block block = blockBreakEvent.getBlock();

        if (!player.isSneaking()) return;
        if (!player.hasPermission("goliathcrates.admin")) return;

        // Scans all crates and takes the first whose stored locations include this block. Blocks
        // that belong to no crate break normally.
        CrateEntity crateEntity = CrateEntityColl.get().getAll().stream().filter(cE -> cE.isCrateLocation(block.getLocation())).findFirst().orElse(null);

        if (crateEntity == null) return;

        crateEntity.removeCrateLocation(block.getLocation());

        // The break is cancelled and the block is set to air by hand, so the crate block goes away
        // without the usual break result such as drops.
        blockBreakEvent.setCancelled(true);
        block.setType(Material.AIR);
        MixinMessage.get().msgOne(player, Conf.get().msgCrateRemoved, crateEntity.getDisplayName());
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent blockPlaceEvent)
    {
        Player player = blockPlaceEvent.getPlayer();
        Block block = blockPlaceEvent.getBlock();

        ItemStack itemStack = player.getItemInHand();

        if (!player.hasPermission("goliathcrates.admin")) return;

        // Items without the CrateType tag, or placed by players without the permission, fall
        // through and place as normal blocks.
        if (!NbtUtil.hasKey(itemStack, "CrateType")) return;

        // The placement is cancelled before the lookup, so a tag that names an unknown crate
        // leaves it cancelled. Only a known crate lets it through again.
        blockPlaceEvent.setCancelled(true);

        String crateId = NbtUtil.getKeyStringValue(itemStack, "CrateType");
        CrateEntity crateEntity = CrateEntityColl.get().get(crateId);

        if (crateEntity == null) return;

        blockPlaceEvent.setCancelled(false);

        crateEntity.addCrateLocation(block.getLocation());

        // The placed block always ends up as the crate's configured material, whatever block the
        // held item was.
        if (block.getType() != crateEntity.getMaterial())
            block.setType(crateEntity.getMaterial());

        MixinMessage.get().msgOne(player, Conf.get().msgCratePlaced, Txt.colorize(crateEntity.getDisplayName()));
    }
}
