/*
 * Keeps an island's shared chest as a list of Base64 item strings and builds a Bukkit inventory
 * from them on demand. getInventory sizes the inventory from the island's ISLAND_CHEST upgrade
 * threshold and caches it. It rebuilds the inventory from the stored strings only when that size
 * changes. saveInventory writes an inventory's slots back into the stored list and marks the
 * entity changed. Items move from a live inventory into storage only through saveInventory, and a
 * rebuild reads storage, not the old inventory.
 */
package net.tellabex.goliathskyblock.entity;

import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.Base64SerializationUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.tellabex.goliathskyblock.coll.IslandChestColl;
import net.tellabex.goliathskyblock.engine.UpgradeEngine;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * The shared chest of an island, stored under the island's id. Its size follows the island's ISLAND_CHEST upgrade.
 */
public class IslandChest extends Entity<IslandChest>
{
    public static IslandChest get(Island island)
    {
        return IslandChestColl.get().get(island, true);
    }

    // Slot by slot, each item as Base64 (null for an empty slot).
    private List<String> contents = new ArrayList<>();

    /**
     * Cached inventory; transient, so it is never written to storage and must be built again by
     * getInventory.
     */
    private transient Inventory inventory;
    /**
     * Player ids added through addViewer, kept in memory only since the field is transient.
     */
    private transient Set<UUID> viewers = new HashSet<>();

    /**
     * The chest's inventory, without holder and titled with Conf.islandChestName, sized by the island's upgrade;
     * made again when the size has changed.
     */
    public Inventory getInventory()
    {
        // The chest's id is the island's id, which is how the owning island is found again.
        Island island = Island.get(this.getId());
        // With no island the size is 0, which the next line turns into 9.
        int size = island == null ? 0 : UpgradeEngine.get().getThresholdAtTier(UpgradeType.ISLAND_CHEST, island.getUpgradeLevel(UpgradeType.ISLAND_CHEST)).intValue();
        // Chest inventories hold a multiple of 9 slots, so the threshold is rounded down to one
        // and raised to at least 9: 30 gives 27, 5 gives 9.
        size = Math.max(9, size - size % 9);
        if (this.inventory != null && this.inventory.getSize() == size) return this.inventory;

        this.inventory = Bukkit.createInventory(null, size, Txt.colorize(Conf.get().islandChestName));
        // Stored slots past the new size are left out of the view, but they stay in contents until
        // the next save replaces the list.
        for (int slot = 0; slot < this.contents.size() && slot < size; slot++)
        {
            String item = this.contents.get(slot);
            if (item != null) this.inventory.setItem(slot, Base64SerializationUtil.get().base64ToItemStack(item));
        }
        return this.inventory;
    }

    public void addViewer(UUID uuid)
    {
        this.viewers.add(uuid);
    }

    public Set<UUID> getViewers()
    {
        return this.viewers;
    }

    /**
     * Stores the contents of the (open) chest inventory.
     */
    public void saveInventory(Inventory inventory)
    {
        List<String> stored = new ArrayList<>();
        // getContents yields every slot, empty ones as null, so the stored list keeps slot
        // positions and its length equals the inventory's size.
        for (ItemStack item : inventory.getContents())
        {
            stored.add(item == null ? null : Base64SerializationUtil.get().itemStackToBase64(item));
        }
        this.contents = stored;
        // Marks the entity for saving; without it the new list is not persisted.
        this.changed();
    }
}
