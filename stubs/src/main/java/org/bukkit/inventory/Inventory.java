package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/**
 * Stand-in for Bukkit's Inventory: slots of item stacks with a title, a type and a holder, and who views it.
 */
public class Inventory implements Iterable<ItemStack> {
    private final InventoryHolder holder;
    private final InventoryType type;
    private String title;
    protected final ItemStack[] items;
    private final List<HumanEntity> viewers = new ArrayList<>();
    /**
     * Always 64, since there is no setMaxStackSize here, unlike Bukkit's Inventory.
     */
    private int maxStackSize = 64;

    public Inventory(InventoryHolder holder, InventoryType type, int size, String title) {
        if (type == InventoryType.CHEST && (size % 9 != 0 || size <= 0 || size > 54))
            throw new IllegalArgumentException("Chest inventory size must be a multiple of 9 between 9 and 54, not " + size);
        this.holder = holder;
        this.type = type;
        this.title = title == null ? type.getDefaultTitle() : title;
        this.items = new ItemStack[size];
    }

    public int getSize() { return items.length; }
    public String getName() { return title; }
    public String getTitle() { return title; }
    /** The stand-in server's way to rename a block's inventory (a chest given a custom name). */
    public void setTitle(String title) { this.title = title; }
    public InventoryType getType() { return type; }
    public InventoryHolder getHolder() { return holder; }
    public List<HumanEntity> getViewers() { return viewers; }
    public int getMaxStackSize() { return maxStackSize; }

    /** Slots that addItem, first and firstEmpty use. */
    protected int storageSize() { return items.length; }

    public ItemStack getItem(int index) { return items[index]; }

    /** Keeps a copy, as the server does; getItem gives the kept stack, so changes to it show in the slot. */
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public ItemStack[] getContents() { return Arrays.copyOf(items, items.length); }

    public ItemStack[] getStorageContents() { return Arrays.copyOf(items, storageSize()); }

    public void setContents(ItemStack[] contents) {
        if (contents.length > items.length) throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
        for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    /** Puts the items into partial stacks first, then empty slots; returns what did not fit by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... toAdd) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < toAdd.length; i++) {
            ItemStack item = toAdd[i];
            if (item == null) throw new IllegalArgumentException("Item cannot be null");
            int amount = item.getAmount();
            int max = Math.min(item.getMaxStackSize(), maxStackSize);
            for (int slot = 0; slot < storageSize() && amount > 0; slot++) {
                ItemStack here = items[slot];
                if (here != null && here.isSimilar(item) && here.getAmount() < max) {
                    int moved = Math.min(amount, max - here.getAmount());
                    here.setAmount(here.getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int slot = 0; slot < storageSize() && amount > 0; slot++) {
                if (items[slot] == null) {
                    int moved = Math.min(amount, max);
                    ItemStack stack = item.clone();
                    stack.setAmount(moved);
                    items[slot] = stack;
                    amount -= moved;
                }
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    public boolean contains(Material material) {
        for (ItemStack item : items) if (item != null && item.getType() == material) return true;
        return false;
    }

    public boolean contains(ItemStack item) {
        for (ItemStack here : items) if (here != null && here.equals(item)) return true;
        return false;
    }

    public boolean contains(Material material, int amount) {
        int total = 0;
        for (ItemStack item : items) if (item != null && item.getType() == material) total += item.getAmount();
        return total >= amount;
    }

    public HashMap<Integer, ItemStack> all(Material material) {
        HashMap<Integer, ItemStack> found = new HashMap<>();
        for (int i = 0; i < items.length; i++) if (items[i] != null && items[i].getType() == material) found.put(i, items[i]);
        return found;
    }

    public int first(Material material) {
        for (int i = 0; i < storageSize(); i++) if (items[i] != null && items[i].getType() == material) return i;
        return -1;
    }

    public int first(ItemStack item) {
        for (int i = 0; i < storageSize(); i++) if (items[i] != null && items[i].equals(item)) return i;
        return -1;
    }

    public int firstEmpty() {
        for (int i = 0; i < storageSize(); i++) if (items[i] == null) return i;
        return -1;
    }

    public void remove(Material material) {
        for (int i = 0; i < items.length; i++) if (items[i] != null && items[i].getType() == material) items[i] = null;
    }

    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) if (items[i] != null && items[i].equals(item)) items[i] = null;
    }

    public void clear(int index) { items[index] = null; }

    public void clear() { Arrays.fill(items, null); }

    @Override
    public Iterator<ItemStack> iterator() { return Arrays.asList(getContents()).iterator(); }
}
