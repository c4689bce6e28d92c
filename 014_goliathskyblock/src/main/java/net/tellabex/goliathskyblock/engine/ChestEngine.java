package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.Base64SerializationUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.databases.IslandChestLogsDatabase;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.IslandChest;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Handles island chest inventories. It closes them on teleport, damage or quit, logs each deposit
 * and withdrawal, and saves the contents after a click or on close.
 */
public class ChestEngine extends Engine {
    private static ChestEngine instance = new ChestEngine();

    public static ChestEngine get() {
        return instance;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onTeleport(PlayerTeleportEvent event) {
        Player player = event.getPlayer();
        APlayer aPlayer = APlayer.get(player);

        if (aPlayer == null) return;
        if (aPlayer.getOpenIslandChest() == null) return;
        // The open-chest record alone is not enough. The top inventory must also match the island
        // chest.
        if (isNotIslandChest(player.getOpenInventory().getTopInventory())) return;

        // Closing fires InventoryCloseEvent, and that handler saves the chest and clears the
        // record.
        player.closeInventory();
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        if (MUtil.isntPlayer(event.getEntity())) return;
        Player player = (Player) event.getEntity();
        APlayer aPlayer = APlayer.get(player);

        if (aPlayer == null) return;
        if (aPlayer.getOpenIslandChest() == null) return;
        if (isNotIslandChest(player.getOpenInventory().getTopInventory())) return;

        player.closeInventory();
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        APlayer aPlayer = APlayer.get(player);

        if (aPlayer == null) return;
        if (aPlayer.getOpenIslandChest() == null) return;
        if (isNotIslandChest(player.getOpenInventory().getTopInventory())) return;

        player.closeInventory();
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onClick(InventoryClickEvent event) {
        if (MUtil.isntPlayer(event.getWhoClicked())) return;
        Player player = (Player) event.getWhoClicked();
        APlayer aPlayer = APlayer.get(player);
        Inventory inventory = player.getOpenInventory().getTopInventory();
        ClickType clickType = event.getClick();

        if (aPlayer == null) return;
        if (aPlayer.getOpenIslandChest() == null) return;
        if (isNotIslandChest(inventory)) return;
        if (event.getClickedInventory() == null) return;

        // They didn't click in the top inventory and didn't shift-click.
        if (!event.getClickedInventory().equals(inventory) && clickType != ClickType.SHIFT_LEFT && clickType != ClickType.SHIFT_RIGHT) return;

        // Get island
        Island openIsland = aPlayer.getOpenIslandChest();

        // Determine the transaction and the item involved
        IslandChestLogsDatabase.TransactionType transactionType;
        ItemStack itemStack;
        ItemStack clickedItem = event.getCurrentItem();
        ItemStack cursor = event.getCursor();

        if (clickedItem != null && (clickType == ClickType.SHIFT_LEFT || clickType == ClickType.SHIFT_RIGHT)) {
            // SHIFTCLICK of some item.
            itemStack = clickedItem;
            // The direction of a shift-click depends on which inventory was clicked.
            if (event.getClickedInventory().equals(inventory)) {
                // Player shift-clicked an item to remove it from the open inventory
                transactionType = IslandChestLogsDatabase.TransactionType.WITHDRAW;
            } else {
                // Player shift-clicked an item from their own inventory to add it to the open inventory.
                transactionType = IslandChestLogsDatabase.TransactionType.DEPOSIT;
            }
        } else if ((clickedItem == null || clickedItem.getType() == Material.AIR) && cursor != null && cursor.getType() != Material.AIR) {
            // Deposit
            transactionType = IslandChestLogsDatabase.TransactionType.DEPOSIT;
            itemStack = cursor;
            // A right-click places a single item.
            if (clickType == ClickType.RIGHT) {
                itemStack = cursor.clone();
                itemStack.setAmount(1);
            }
        } else if (clickedItem != null && clickedItem.getType() != Material.AIR && (cursor == null || cursor.getType() == Material.AIR)) {
            // Withdrawal
            transactionType = IslandChestLogsDatabase.TransactionType.WITHDRAW;
            itemStack = clickedItem;
            // A right-click picks up half the stack, rounded up.
            if (clickType == ClickType.RIGHT) {
                itemStack = clickedItem.clone();
                itemStack.setAmount((clickedItem.getAmount() + 1) / 2);
            }
        } else {
            // Swaps, where both slot and cursor hold items, and clicks with nothing on either side
            // are neither logged nor saved.
            return;
        }

        IslandChestLogsDatabase.get().addLog(openIsland, new IslandChestLogsDatabase.LogEntry(
                System.currentTimeMillis(),
                transactionType,
                Base64SerializationUtil.get().itemStackToBase64(itemStack),
                itemStack.getAmount(),
                player.getUniqueId()
        ));

        // Save the inventory next tick
        Bukkit.getScheduler().runTaskLater(GoliathSkyBlock.get(), () -> IslandChest.get(openIsland).saveInventory(inventory), 1L);
    }

    // DRAG = DEPOSIT
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDrag(InventoryDragEvent event) {
        if (MUtil.isntPlayer(event.getWhoClicked())) return;
        Player player = (Player) event.getWhoClicked();
        APlayer aPlayer = APlayer.get(player);
        Inventory inventory = player.getOpenInventory().getTopInventory();

        if (aPlayer == null) return;
        if (aPlayer.getOpenIslandChest() == null) return;
        if (isNotIslandChest(inventory)) return;

        Island openIsland = aPlayer.getOpenIslandChest();
        ItemStack newItem = event.getCursor();
        ItemStack oldItem = event.getOldCursor();

        if (oldItem == null) return;

        // Only drags that reach a slot of the island chest are deposits.
        boolean intoChest = false;
        for (int rawSlot : event.getRawSlots()) {
            if (rawSlot < inventory.getSize()) intoChest = true;
        }
        if (!intoChest) return;

        ItemStack itemStack = oldItem.clone();
        // Logs what left the cursor. For example, dragging 64 and keeping 16 logs 48.
        itemStack.setAmount(oldItem.getAmount() - (newItem == null ? 0 : newItem.getAmount()));

        IslandChestLogsDatabase.get().addLog(openIsland, new IslandChestLogsDatabase.LogEntry(
                System.currentTimeMillis(),
                IslandChestLogsDatabase.TransactionType.DEPOSIT,
                Base64SerializationUtil.get().itemStackToBase64(itemStack),
                itemStack.getAmount(),
                player.getUniqueId()
        ));
    }

    /**
     * Has no ignoreCancelled, since InventoryCloseEvent cannot be cancelled.
     */
    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        Inventory inventory = event.getInventory();
        if (isNotIslandChest(inventory)) return;

        if (MUtil.isntPlayer(event.getPlayer())) return;
        Player player = (Player) event.getPlayer();
        APlayer aPlayer = APlayer.get(player);

        if (aPlayer == null) return;
        if (aPlayer.getOpenIslandChest() == null) return;

        // Saves first, then clears the record so later events stop treating the player as viewing
        // the chest.
        IslandChest.get(aPlayer.getOpenIslandChest()).saveInventory(player.getOpenInventory().getTopInventory());
        aPlayer.setOpenIslandChest(null);
    }

    private boolean isNotIslandChest(Inventory inventory) {
        // An island chest is a holderless inventory whose title equals the colorized configured
        // name. Any holder means a real container.
        return inventory == null || inventory.getHolder() != null | !inventory.getName().equals(Txt.colorize(Conf.get().islandChestName));
    }
}
