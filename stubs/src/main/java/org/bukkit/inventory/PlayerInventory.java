package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/**
 * Stand-in for Bukkit's PlayerInventory: 36 storage slots (0-8 the hotbar), then boots, leggings, chestplate, helmet
 * and the off hand.
 */
public class PlayerInventory extends Inventory {
    private final HumanEntity owner;
    private int heldItemSlot;

    public PlayerInventory(HumanEntity owner) {
        super(null, InventoryType.PLAYER, 41, "Player");
        this.owner = owner;
    }

    @Override
    protected int storageSize() { return 36; }

    @Override
    public InventoryHolder getHolder() { return owner instanceof InventoryHolder ? (InventoryHolder) owner : null; }

    public int getHeldItemSlot() { return heldItemSlot; }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        heldItemSlot = slot;
    }

    public ItemStack getItemInHand() { return getItemInMainHand(); }
    public void setItemInHand(ItemStack item) { setItemInMainHand(item); }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(org.bukkit.Material.AIR) : item;
    }

    public void setItemInMainHand(ItemStack item) { setItem(heldItemSlot, item); }

    public ItemStack getBoots() { return getItem(36); }
    public ItemStack getLeggings() { return getItem(37); }
    public ItemStack getChestplate() { return getItem(38); }
    public ItemStack getHelmet() { return getItem(39); }
    public void setLeggings(ItemStack item) { setItem(37, item); }
    public void setChestplate(ItemStack item) { setItem(38, item); }

    public ItemStack[] getArmorContents() { return new ItemStack[] { getBoots(), getLeggings(), getChestplate(), getHelmet() }; }

    public void setArmorContents(ItemStack[] armor) {
        // Ignores entries past the fourth, unlike Bukkit, which rejects an array longer than four.
        for (int i = 0; i < 4; i++) setItem(36 + i, armor != null && i < armor.length ? armor[i] : null);
    }
}
