package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for Bukkit's HumanEntity: an inventory, the cursor, what they have open and a game mode.
 */
public class HumanEntity extends LivingEntity implements InventoryHolder {
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final InventoryView craftingView = new InventoryView(new Inventory(null, InventoryType.CRAFTING, 5, null), this);
    private InventoryView openView;
    private ItemStack cursor;
    private GameMode gameMode = GameMode.SURVIVAL;

    protected HumanEntity(EntityType type, Location location, UUID uniqueId) {
        super(type, location, uniqueId);
    }

    public PlayerInventory getInventory() { return inventory; }
    public GameMode getGameMode() { return gameMode; }
    /**
     * Stores the mode as given, null included, and fires no PlayerGameModeChangeEvent, unlike the
     * server's player, which rejects null and fires that event first.
     */
    public void setGameMode(GameMode mode) { this.gameMode = mode; }

    public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }

    public ItemStack getItemOnCursor() { return cursor == null ? new ItemStack(Material.AIR) : cursor; }
    public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getType() == Material.AIR ? null : item; }

    /** The open view: the player's own crafting view when nothing else is open. */
    public InventoryView getOpenInventory() { return openView != null ? openView : craftingView; }

    /** Closes what is open, then opens the inventory unless an InventoryOpenEvent listener cancels it. */
    public InventoryView openInventory(Inventory inventory) {
        if (openView != null) closeInventory();
        InventoryView view = new InventoryView(inventory, this);
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return null;
        openView = view;
        inventory.getViewers().add(this);
        return view;
    }

    public void closeInventory() {
        if (openView == null) return;
        InventoryView view = openView;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        view.getTopInventory().getViewers().remove(this);
        if (openView == view) openView = null;
    }
}
