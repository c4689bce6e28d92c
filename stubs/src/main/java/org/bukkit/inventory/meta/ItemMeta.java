package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * Stand-in for Bukkit's ItemMeta: display name, lore, enchantments, flags, and the custom tags (NBT) that a plug-in
 * keeps on an item.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private Map<String, Object> tags = new LinkedHashMap<>();

    public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { this.displayName = name; }

    public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    public boolean hasEnchants() { return !enchants.isEmpty(); }
    public int getEnchantLevel(Enchantment ench) { return enchants.getOrDefault(ench, 0); }
    public Map<Enchantment, Integer> getEnchants() { return Collections.unmodifiableMap(enchants); }

    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // Checks only the maximum level, unlike Bukkit, which also rejects a level below the
        // enchantment's start level.
        if (!ignoreLevelRestriction && level > ench.getMaxLevel()) return false;
        return !Integer.valueOf(level).equals(enchants.put(ench, level));
    }

    public boolean removeEnchant(Enchantment ench) { return enchants.remove(ench) != null; }

    public void addItemFlags(ItemFlag... itemFlags) { Collections.addAll(flags, itemFlags); }
    public Set<ItemFlag> getItemFlags() { return Collections.unmodifiableSet(flags); }

    public boolean isUnbreakable() { return unbreakable; }
    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }

    /** The item's custom tags, by key (what NBT tools read and write). */
    public Map<String, Object> getCustomTags() { return tags; }

    /** True when nothing is set: an item with such meta has none. */
    public boolean isEmpty() {
        // A blank display name or an empty lore list still counts as set here, unlike Bukkit,
        // which checks hasDisplayName and hasLore.
        return displayName == null && lore == null && enchants.isEmpty() && flags.isEmpty() && !unbreakable && tags.isEmpty();
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta meta = (ItemMeta) super.clone();
            meta.lore = lore == null ? null : new ArrayList<>(lore);
            meta.enchants = new LinkedHashMap<>(enchants);
            meta.flags = flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : EnumSet.copyOf(flags);
            meta.tags = new LinkedHashMap<>(tags);
            return meta;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) return false;
        ItemMeta m = (ItemMeta) o;
        return java.util.Objects.equals(displayName, m.displayName) && java.util.Objects.equals(lore, m.lore)
                && enchants.equals(m.enchants) && flags.equals(m.flags) && unbreakable == m.unbreakable && tags.equals(m.tags);
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(displayName, lore, enchants, flags, unbreakable, tags); }
}
