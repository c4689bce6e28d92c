/*
 * Keeps copies of players' inventory contents and armor in memory, keyed by UUID.
 * savePlayerInventory stores copies, loadPlayerInventory puts them back when there are any, and
 * clearSavedInventory drops them. A load without an earlier save does nothing. A load does not
 * remove the copy, so it can be restored again until it is cleared. The maps live only in memory.
 */
package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps a visitor's inventory over a death on someone else's island: saved at death, given back at respawn.
 */
public class InventorySaveEngine extends Engine
{
    private static final InventorySaveEngine i = new InventorySaveEngine();
    public static InventorySaveEngine get() { return i; }

    /**
     * Both maps are always written and cleared together, so an entry in savedContents implies one
     * in savedArmor.
     */
    private final Map<UUID, ItemStack[]> savedContents = new HashMap<>();
    private final Map<UUID, ItemStack[]> savedArmor = new HashMap<>();

    public void savePlayerInventory(Player player)
    {
        this.savedContents.put(player.getUniqueId(), copy(player.getInventory().getContents()));
        this.savedArmor.put(player.getUniqueId(), copy(player.getInventory().getArmorContents()));
    }

    public void loadPlayerInventory(Player player)
    {
        ItemStack[] contents = this.savedContents.get(player.getUniqueId());
        // Only contents is checked, because the two maps change as a pair.
        if (contents == null) return;
        player.getInventory().setContents(contents);
        player.getInventory().setArmorContents(this.savedArmor.get(player.getUniqueId()));
    }

    public void clearSavedInventory(Player player)
    {
        this.savedContents.remove(player.getUniqueId());
        this.savedArmor.remove(player.getUniqueId());
    }

    private static ItemStack[] copy(ItemStack[] items)
    {
        ItemStack[] ret = new ItemStack[items.length];
        // Each stack is cloned, so later changes to the live inventory do not alter the saved
        // copy. Empty slots stay null.
        for (int i = 0; i < items.length; i++) ret[i] = items[i] == null ? null : items[i].clone();
        return ret;
    }
}
