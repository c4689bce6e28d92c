package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Stand-in for Bukkit's ItemStack: a type, an amount, a durability (the old data value) and its meta.
 */
public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount, stack.durability);
        this.meta = stack.meta == null ? null : stack.meta.clone();
    }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }
    public void setDurability(short durability) { this.durability = durability; }
    /** The old data value (wool or dye colour, ...); an item keeps it as its durability. */
    public void setData(org.bukkit.material.MaterialData data) { this.durability = data.getData(); }
    public int getMaxStackSize() { return type.getMaxStackSize(); }

    /** The meta class that suits an item type, as the server's item factory picks it. */
    public static ItemMeta newMeta(Material type) {
        String name = type.name();
        if (name.startsWith("LEATHER_")) return new org.bukkit.inventory.meta.LeatherArmorMeta();
        // Every other type gets a plain ItemMeta, so a firework never gets FireworkMeta here,
        // unlike Bukkit's item factory.
        return name.equals("SKULL_ITEM") || name.equals("PLAYER_HEAD") || name.equals("SKULL") ? new SkullMeta() : new ItemMeta();
    }

    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        return meta == null ? newMeta(type) : meta.clone();
    }

    public boolean hasItemMeta() { return meta != null && !meta.isEmpty(); }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        // Always true here, unlike Bukkit, which returns false when the meta does not suit the
        // item type.
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() { return getItemMetaOrNew().getEnchants(); }
    public int getEnchantmentLevel(Enchantment ench) { return meta == null ? 0 : meta.getEnchantLevel(ench); }

    public void addUnsafeEnchantment(Enchantment ench, int level) {
        ItemMeta m = getItemMetaOrNew();
        m.addEnchant(ench, level, true);
        meta = m;
    }

    public int removeEnchantment(Enchantment ench) {
        int level = getEnchantmentLevel(ench);
        if (meta != null) meta.removeEnchant(ench);
        return level;
    }

    private ItemMeta getItemMetaOrNew() { return meta == null ? newMeta(type) : meta; }

    /** Same type, durability and meta; the amount may differ. */
    public boolean isSimilar(ItemStack stack) {
        if (stack == null) return false;
        if (stack == this) return true;
        ItemMeta a = hasItemMeta() ? meta : null, b = stack.hasItemMeta() ? stack.meta : null;
        return type == stack.type && durability == stack.durability && java.util.Objects.equals(a, b);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && ((ItemStack) o).amount == amount && isSimilar((ItemStack) o);
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(type, amount, durability, hasItemMeta() ? meta : null); }

    @Override
    public ItemStack clone() { return new ItemStack(this); }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (durability != 0 ? ", " + durability : "") + (hasItemMeta() ? ", " + meta.getDisplayName() : "") + "}";
    }
}
