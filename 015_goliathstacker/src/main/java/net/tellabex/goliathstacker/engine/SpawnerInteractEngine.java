/*
 * Handles players acting on stacked spawners in island worlds. Right-clicking opens either the
 * stack's GUI or, in log mode, a GUI of its deposit and withdrawal history. Placing a spawner adds
 * to a stack in its chunk. Breaking a tracked spawner withdraws from the stack while the block
 * stays. Placing and breaking update the IslandSpawners record, fire the plugin's own events and
 * write log entries when logging is enabled. A short-lived cache of freshly deposited locations is
 * shared with spawn handling through cannotSpawnEntities.
 */
package net.tellabex.goliathstacker.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.event.block.SpawnerPlaceEvent;
import com.massivecraft.massivecore.integration.silkspawners.IntegrationSilkSpawners;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.EventUtil;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;
import com.massivecraft.massivecore.util.time.TimeUtil;
import com.massivecraft.massivecore.xlib.guava.cache.Cache;
import com.massivecraft.massivecore.xlib.guava.cache.CacheBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.tellabex.goliathstacker.GoliathStacker;
import net.tellabex.goliathstacker.cmd.stacker.StackerToggleLogCmd;
import net.tellabex.goliathstacker.database.SpawnerBlockLogDatabase;
import net.tellabex.goliathstacker.entity.Conf;
import net.tellabex.goliathstacker.entity.IslandSpawners;
import net.tellabex.goliathstacker.entity.wrapper.PrimaryLogWrapper;
import net.tellabex.goliathstacker.event.PreSpawnerStackPlaceEvent;
import net.tellabex.goliathstacker.event.SpawnerStackBreakEvent;
import net.tellabex.goliathstacker.event.SpawnerStackPlaceEvent;
import net.tellabex.goliathstacker.gui.SpawnerGui;
import net.tellabex.goliathstacker.gui.logs.IndividualSpawnerLogsGui;
import net.tellabex.goliathstacker.integration.ISkyBlockCore;
import net.tellabex.goliathstacker.objects.spawner.SpawnerStack;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class SpawnerInteractEngine extends Engine
{
    private static final SpawnerInteractEngine instance = new SpawnerInteractEngine();
    public static SpawnerInteractEngine get() { return instance; }

    /**
     * Maps a spawner block location to the time of its last deposit. Entries expire 7 seconds
     * after each write, so a spawner stays fresh for that long after every placement.
     */
    private final Cache<Location, Long> freshSpawners = CacheBuilder.newBuilder()
            .expireAfterWrite(7, TimeUnit.SECONDS)
            .build();

    public boolean cannotSpawnEntities(Block block)
    {
        // Only the entry's presence matters; the stored time is not read here.
        return this.freshSpawners.getIfPresent(block.getLocation()) != null;
    }

    @EventHandler
    protected void onInteract(PlayerInteractEvent event)
    {
        if (GoliathStacker.get().isSpawnerStackingDisabled()) return;

        Player player = event.getPlayer();
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        Block block = event.getClickedBlock();

        ISkyBlockCore skyBlockCore = GoliathStacker.get().getSkyBlockCore();

        Location location = block.getLocation();

        if (block.getType() != Material.MOB_SPAWNER) return;
        if (skyBlockCore.isNotIslandWorld(block.getWorld())) return;

        // Cancelled before any lookup, so a right-click on any spawner in an island world gets no
        // vanilla handling, even when no record exists.
        event.setCancelled(true);

        IslandSpawners islandSpawners = IslandSpawners.get(location, false);
        if (islandSpawners == null) return;

        SpawnerStack spawnerStack = islandSpawners.getSpawnerStack(location);

        String islandName = skyBlockCore.getIslandName(location);
        String islandId = islandSpawners.getId();

        // A stack missing its location or entity type is dropped from the island, and nothing
        // opens.
        if (spawnerStack != null && (spawnerStack.getLocation() == null || spawnerStack.getEntityType() == null))
        {
            islandSpawners.removeSpawnerStack(spawnerStack);
            return;
        }

        if (spawnerStack == null) return;

        // Players in log mode see history instead of the GUI; with logging disabled the click does
        // nothing.
        if (StackerToggleLogCmd.get().isToggled(player))
        {
            if (!GoliathStacker.get().isSpawnerLogsEnabled()) return;
            try
            {
                // Results arrive through a callback, and an empty history opens nothing. The
                // wrapper takes its location and type from the first entry, then receives every
                // entry, including that first one, before sorting.
                SpawnerBlockLogDatabase.get().getLogs(islandId, location, logs -> {
                    if (logs.isEmpty()) return;

                    PrimaryLogWrapper primaryLogWrapper = new PrimaryLogWrapper(logs.get(0).getLocation(), logs.get(0).getEntityType());

                    logs.forEach(primaryLogWrapper::addLogEntry);

                    primaryLogWrapper.sort();

                    Location loc = primaryLogWrapper.getLocation();
                    EntityType entityType = primaryLogWrapper.getEntityType();
                    long currentMs = System.currentTimeMillis();

                    // The egg's data value is the entity type id, so the icon matches the
                    // spawner's mob.
                    ItemStack itemStack = new ItemStack(Material.MONSTER_EGG, 1, entityType.getTypeId());

                    // Placeholder pairs for the configured name and lore. lastUpdated is the time
                    // elapsed since the wrapper's last update.
                    List<String> replaceList = MUtil.list(
                            "{location}", (loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ()),
                            "{lastUpdated}", TimeUtil.getFormattedTime(com.massivecraft.massivecore.util.time.TimeUnit.MILLISECONDS, currentMs - primaryLogWrapper.getLastUpdated(), null, true),
                            "{logs}", NumberUtil.format(primaryLogWrapper.getLogEntries().size()),
                            "{entityType}", Txt.getNicedEnum(entityType)
                    );

                    InventoryUtil.setDisplayName(itemStack, Txt.colorizeAndReplace(Conf.get().mainSpawnerDisplayItemName, replaceList.toArray(new String[0])));
                    InventoryUtil.setLore(itemStack, Txt.colorizeAndReplace(new ArrayList<>(Conf.get().mainSpawnerDisplayItemLore), replaceList.toArray(new String[0])));

                    new IndividualSpawnerLogsGui(player, islandName, itemStack, primaryLogWrapper).open();
                });
            }
            catch (Exception ex)
            {
                GoliathStacker.get().log("SPAWNER LOG DATABASE NOT SETUP CORRECTLY");
            }
        }
        else
        {
            new SpawnerGui(player, islandSpawners, spawnerStack).open();
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onBlockPlace(SpawnerPlaceEvent event)
    {
        if (GoliathStacker.get().isSpawnerStackingDisabled()) return;

        EntityType entityType = event.getSpawnEntityType();
        Player player = event.getPlayer();
        Block block = event.getBlock();
        Block clickedBlock = event.getClickedBlock();

        ISkyBlockCore skyBlockCore = GoliathStacker.get().getSkyBlockCore();

        Location location = block.getLocation();

        if (skyBlockCore.isNotIslandWorld(location.getWorld())) return;
        // Cancelled by default so nothing is placed; only the first spawner of an empty stack
        // uncancels the event further down.
        event.setCancelled(true);

        if (skyBlockCore.cannotPlaceSpawner(location, player)) return;
        // Sneak-clicking onto a spawner returns with the event still cancelled, so nothing is
        // placed or stacked.
        if (player.isSneaking() && clickedBlock != null && clickedBlock.getType() == Material.MOB_SPAWNER) return;

        IslandSpawners islandSpawners = IslandSpawners.get(location, true);
        if (islandSpawners == null) return;

        PreSpawnerStackPlaceEvent preSpawnerStackPlaceEvent = new PreSpawnerStackPlaceEvent(player, entityType, location);
        if (!EventUtil.callEvent(preSpawnerStackPlaceEvent)) return;

        // Finds the stack for this type in the block's chunk. A null result is reported to the
        // player as the stack limit message.
        SpawnerStack spawnerStack = islandSpawners.getSpawnerStackInChunk(block.getLocation(), entityType);
        if (spawnerStack == null)
        {
            MixinMessage.get().msgOne(player, Conf.get().msgSpawnerStackLimitReached);
            return;
        }

        String islandId = islandSpawners.getId();

        ItemStack itemStack = player.getItemInHand();
        int currentlyStacked = spawnerStack.getStacked();
        // Rejects the placement when even one more would exceed spawnerStackLimit, for example a
        // limit of 10 with 10 already stacked.
        if (currentlyStacked + 1 > Conf.get().spawnerStackLimit)
        {
            Txt.colorizeAndSend(player, Conf.get().msgCannotPlace);
            return;
        }

        int amountToStack = 1;
        // Sneaking deposits as many as fit: limit 10, stacked 7 and 5 in hand gives min(3, 5) = 3,
        // leaving 2 in hand.
        if (player.isSneaking())
        {
            int amountInHand = itemStack.getAmount();
            int remainingSpaceOnStack = Conf.get().spawnerStackLimit - currentlyStacked;
            amountToStack = Math.min(remainingSpaceOnStack, amountInHand);
        }

        // Guards a hand amount of zero or less, since the remaining space is already above zero at
        // this point.
        if (amountToStack <= 0)
        {
            Txt.colorizeAndSend(player, Conf.get().msgCannotPlace);
            return;
        }

        // Existing stack: the block is not placed, so the deposited spawners are taken from the
        // hand here, and the hand is cleared when none remain.
        if (currentlyStacked > 0)
        {
            if (amountToStack <= 1) Txt.colorizeAndSend(player, Conf.get().msgAddedToSpawnerStack);
            else MixinMessage.get().msgOne(player, Conf.get().msgBulkAdded, NumberUtil.format(amountToStack));

            int amountLeft = itemStack.getAmount() - amountToStack;
            if (amountLeft > 0) itemStack.setAmount(amountLeft);
            else player.setItemInHand(new ItemStack(Material.AIR));
        }
        else
        {
            // Empty stack: the event goes through, so the spawner block is really placed. Items
            // are taken from the hand here only for a bulk deposit of more than one.
            event.setCancelled(false);

            if (amountToStack > 1)
            {
                int amountLeft = itemStack.getAmount() - amountToStack;
                if (amountLeft > 0) itemStack.setAmount(amountLeft);
                else player.setItemInHand(new ItemStack(Material.AIR));
            }

            MixinMessage.get().msgOne(player, Conf.get().msgBulkAdded, NumberUtil.format(amountToStack));
        }

        // Logged at the stack's location; a failed write is silently skipped.
        if (GoliathStacker.get().isSpawnerLogsEnabled())
        {
            try
            {
                SpawnerBlockLogDatabase.get().addLog(
                        islandId,
                        new SpawnerBlockLogDatabase.LogEntry(
                                spawnerStack.getLocation(),
                                System.currentTimeMillis(),
                                player.getUniqueId(),
                                amountToStack,
                                entityType,
                                SpawnerBlockLogDatabase.TransactionType.DEPOSIT
                        )
                );
            }
            catch (Exception ignored) { }
        }

        // Saving is deferred: the island record is queued with SpawnerChunkSaveEngine and marked
        // changed on the next world save.
        spawnerStack.setStacked(currentlyStacked + amountToStack);
        SpawnerChunkSaveEngine.get().add(islandSpawners);

        SpawnerStackPlaceEvent spawnerStackPlaceEvent = new SpawnerStackPlaceEvent(player, amountToStack, false, entityType.name(), spawnerStack.getLocation());
        EventUtil.callEvent(spawnerStackPlaceEvent);

        // Marks the block fresh, so SpawnerSpawnEngine cancels spawns from it for the next 7
        // seconds.
        this.freshSpawners.put(block.getLocation(), System.currentTimeMillis());
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    protected void onBlockBreak(BlockBreakEvent event)
    {
        if (GoliathStacker.get().isSpawnerStackingDisabled()) return;

        Player player = event.getPlayer();
        Block block = event.getBlock();
        Location location = block.getLocation();

        ISkyBlockCore skyBlockCore = GoliathStacker.get().getSkyBlockCore();

        if (block.getType() != Material.MOB_SPAWNER) return;
        if (skyBlockCore.isNotIslandWorld(location.getWorld())) return;

        // The spawned type from the block state decides the item given back, the fired event and
        // the log entry.
        CreatureSpawner creatureSpawner = (CreatureSpawner) block.getState();
        EntityType entityType = creatureSpawner.getSpawnedType();

        if (skyBlockCore.cannotBreakSpawner(location, player)) return;

        IslandSpawners islandSpawners = IslandSpawners.get(location, false);
        if (islandSpawners == null) return;

        SpawnerStack spawnerStack = islandSpawners.getSpawnerStack(block.getLocation());

        String islandId = islandSpawners.getId();

        if (spawnerStack != null)
        {
            int amount = spawnerStack.getStacked();
            // Breaking a tracked spawner is always cancelled: the block stays, and only the count
            // changes or the record is dropped.
            event.setCancelled(true);

            if (amount > 0)
            {
                // Sneaking withdraws the whole stack; otherwise one comes off, so 5 stacked gives
                // 1 back and leaves 4.
                int amountToGive = 1;
                if (player.isSneaking())
                {
                    amountToGive = amount;
                    spawnerStack.setStacked(0);
                }
                else spawnerStack.setStacked(amount - 1);

                // Fired after the count has changed; its result is not checked, so it cannot stop
                // the withdrawal.
                SpawnerStackBreakEvent spawnerStackBreakEvent = new SpawnerStackBreakEvent(player, amountToGive, false, entityType.name(), spawnerStack.getLocation());
                EventUtil.callEvent(spawnerStackBreakEvent);

                // An emptied stack is removed from the island record, though the block remains
                // because the break was cancelled.
                if (spawnerStack.getStacked() <= 0) islandSpawners.removeSpawnerStack(spawnerStack);

                // Unlike placing, a withdrawal marks the record changed right away instead of
                // waiting for a world save.
                islandSpawners.changed();

                MixinMessage.get().msgOne(player, Conf.get().msgRemovedFromStack, NumberUtil.format(amountToGive));
                // Creative players get no spawner items back.
                if (player.getGameMode() != GameMode.CREATIVE)
                {
                    ItemStack spawnerItem = IntegrationSilkSpawners.get().getSpawnerItem(amountToGive, entityType);
                    InventoryUtil.giveItemStack(player, spawnerItem);
                }

                if (GoliathStacker.get().isSpawnerLogsEnabled())
                {
                    try
                    {
                        SpawnerBlockLogDatabase.get().addLog(
                                islandId,
                                new SpawnerBlockLogDatabase.LogEntry(
                                        block.getLocation(),
                                        System.currentTimeMillis(),
                                        player.getUniqueId(),
                                        amountToGive,
                                        entityType,
                                        SpawnerBlockLogDatabase.TransactionType.WITHDRAW
                                )
                        );
                    }
                    catch (Exception ex)
                    {
                        GoliathStacker.get().log("SPAWNER LOG DATABASE NOT SETUP CORRECTLY");
                    }
                }
            }
            else
            {
                // A tracked stack holding zero is just dropped from the record.
                islandSpawners.removeSpawnerStack(spawnerStack);
            }
        }

        // On every path that reaches here, including untracked spawners whose break goes ahead
        // normally, the fresh mark is cleared.
        this.freshSpawners.asMap().remove(block.getLocation());
    }

}
