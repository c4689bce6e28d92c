/*
 * Tracks entity deaths, block breaks and item pickups to raise an island's level and to hand out
 * value items that add to its worth. A player kill or a ripe focused block break by an island
 * member updates the island's focused counters and calls recalculateLevel. The island's level for
 * that entity type or material then picks a drop item from ValueBlocksConf, scaled by a configured
 * multiplier. Picking up such an item cancels the normal pickup, turns the stack into extra island
 * value and reports it to IslandValueCollectTask. The enabled flag in ValueBlocksConf gates all
 * three handlers.
 */
package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathskyblock.integration.goliathstacker.IntegrationGoliathStacker;
import net.tellabex.goliathskyblock.integration.warstacker.IntegrationWarStacker;
import net.tellabex.goliathskyblock.integration.wildstacker.IntegrationWildStacker;
import net.tellabex.goliathskyblock.tasks.IslandValueCollectTask;

import org.bukkit.Bukkit;
import org.bukkit.CropState;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NetherWartsState;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.NetherWarts;

/**
 * Tracks island level progress and value item drops
 */


public class IslandLevelEngine extends Engine {

    /**
     * Single shared instance, created when the class loads and returned by get().
     */
    private static IslandLevelEngine instance = new IslandLevelEngine();

    public static IslandLevelEngine get() {
        return instance;
    }

    // -------------------------------------------- //
    // ENTITY KILL
    // -------------------------------------------- //

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onKillEntity(EntityDeathEvent event) {
        if (!ValueBlocksConf.get().enabled) {
            return;
        }

        LivingEntity entity = event.getEntity();

        // Is WarStacker active? If so, don't allow this
        if (IntegrationWarStacker.get().isIntegrationActive()) {
            return;
        }

        // getKiller is null when no player caused the death, so only player kills count toward the
        // island.
        if (entity.getKiller() == null) {
            return;
        }

        final Player player = entity.getKiller();
        final APlayer aPlayer = APlayer.get(player);

        if (!aPlayer.hasIsland()) {
            return;
        }

        final Island island = aPlayer.getIsland();

        // The counter is updated before recalculateLevel so that the level lookup below already
        // reflects this kill.
        island.addIfFocusedEntity(entity.getType(), 1);

        // Recalculate level
        island.recalculateLevel();

        // A null level means the island has no level for this entity type, so no value item is
        // added.
        Integer entityLevel = island.getEntityLevel(entity.getType());

        if (entityLevel == null) {
            return;
        }

        // getDropItem returning AIR means this level has no drop.
        final ItemStack itemStack = ValueBlocksConf.get().getDropItem(entityLevel);
        if (itemStack.getType() == Material.AIR) {
            return;
        }

        // The configured stack size is scaled, e.g. an amount of 2 with entityTypeMultiplier 3
        // adds 6 items to the death drops.
        itemStack.setAmount(itemStack.getAmount() * ValueBlocksConf.get().entityTypeMultiplier);
        event.getDrops().add(itemStack);
    }

    // -------------------------------------------- //
    // BLOCK BREAK
    // -------------------------------------------- //

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBreakBlock(BlockBreakEvent event) {
        if (!ValueBlocksConf.get().enabled) {
            return;
        }

        final Player player = event.getPlayer();
        final Block block = event.getBlock();
        final Material material = block.getType();
        final APlayer aPlayer = APlayer.get(player);

        // Players without an island neither count blocks nor get value drops.
        if (!aPlayer.hasIsland()) {
            return;
        }

        final Island island = aPlayer.getIsland();

        if (island.isFocusedMaterial(material)) {
            // Make sure crops are ripe when broken
            if (isCrop(material)) {
                // Sugar cane counts at any data value; nether wart only when its NetherWartsState reads
                // RIPE; other crops only when CropState reads RIPE.
                if (material != Material.SUGAR_CANE_BLOCK) {
                    boolean ripe;
                    if (material == Material.NETHER_WARTS) {
                        ripe = ((NetherWarts) block.getState().getData()).getState() == NetherWartsState.RIPE;
                    } else {
                        ripe = CropState.getByData(block.getData()) == CropState.RIPE;
                    }
                    if (!ripe) {
                        return;
                    }
                }
            }

            // Reached for focused materials that are not crops, for sugar cane, and for ripe
            // crops; an unripe focused crop has already returned.
            island.addIfFocusedMaterial(material, 1);

            // Recalculate level
            island.recalculateLevel();
        }

        // The level is looked up for every material that gets here, whether or not it was counted
        // above.
        Integer blockLevel = island.getMaterialLevel(material);

        if (blockLevel == null) {
            return;
        }

        final ItemStack itemStack = ValueBlocksConf.get().getDropItem(blockLevel);
        if (itemStack.getType() == Material.AIR) {
            return;
        }

        // Ores use oreBlockMultiplier and every other material uses cropBlockMultiplier, e.g.
        // diamond ore with amount 1 and multiplier 4 drops 4 items.
        itemStack.setAmount(itemStack.getAmount() * (isOre(material) ? ValueBlocksConf.get().oreBlockMultiplier : ValueBlocksConf.get().cropBlockMultiplier));

        // Drop the value item a tick later
        final Location location = block.getLocation();
        // The drop is scheduled one tick later so it runs after the break event has finished
        // processing.
        Bukkit.getScheduler().runTaskLater(
                GoliathSkyBlock.get(),
                () -> location.getWorld().dropItemNaturally(location, itemStack),
                1L
        );
    }

    // -------------------------------------------- //
    // VALUE PICKUP
    // -------------------------------------------- //

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPickupValue(PlayerPickupItemEvent event) {
        if (!ValueBlocksConf.get().enabled) {
            return;
        }

        final Player player = event.getPlayer();
        final Item item = event.getItem();

        // Is WildStacker active? If so, don't allow this
        if (IntegrationWildStacker.get().isIntegrationActive()) {
            return;
        }

        // Is GoliathStacker active? If so, don't allow this
        if (IntegrationGoliathStacker.get().isIntegrationActive()) {
            return;
        }

        final ItemStack itemStack = item.getItemStack();

        // A null value means the item is not a value item, so the pickup proceeds normally.
        Integer value = ValueBlocksConf.get().getDropValue(itemStack);

        if (value == null) {
            return;
        }

        // Cancelled before the island check, so a player without an island cannot pick the item up
        // and only gets a message.
        event.setCancelled(true);

        final APlayer aPlayer = APlayer.get(player);

        if (!aPlayer.hasIsland()) {
            MixinMessage.get().msgOne(player, LangConf.get().msgLevelNotInIsland);
            return;
        }

        final Island island = aPlayer.getIsland();
        final int amountPickedUp = itemStack.getAmount();
        // Value is per item, e.g. a value of 5 on a stack of 12 adds 60.
        final int calculatedValue = value * amountPickedUp;

        island.addExtraValue(calculatedValue);

        // The item entity is removed right after this, so the value is credited only once.
        IslandValueCollectTask.get().addValueCollected(player.getUniqueId(), calculatedValue);

        // Remove the collected item entity
        item.remove();
    }

    /**
     * Crops checked for ripeness in onBreakBlock; sugar cane is listed but skips that check.
     */
    public boolean isCrop(Material material) {
        return material == Material.CROPS
                || material == Material.CARROT
                || material == Material.POTATO
                || material == Material.NETHER_WARTS
                || material == Material.SUGAR_CANE_BLOCK;
    }

    /**
     * Decides which multiplier scales a block's value drop; any other material uses the crop
     * multiplier.
     */
    public boolean isOre(Material material) {
        return material == Material.COAL_ORE
                || material == Material.IRON_ORE
                || material == Material.GOLD_ORE
                || material == Material.LAPIS_ORE
                || material == Material.DIAMOND_ORE
                || material == Material.EMERALD_ORE;
    }
}
