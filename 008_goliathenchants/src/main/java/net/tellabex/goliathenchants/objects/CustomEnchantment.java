/*
 * Base type for custom enchantments. Each subclass decides which items it fits and overrides the
 * proc hooks it needs, while name, level cap, weight, rarity and enabled state are read from the
 * EnchantmentEntity stored under the same id. An item carries an enchantment as an NBT integer key
 * "CustomEnchant." plus id, together with a gray lore line made of the stripped display name and a
 * Roman numeral level. addToItem and removeFromItem change both of these together. A static
 * registry maps lower-cased ids to instances, and getEnchantments reads an item's keys back
 * through it, so an enchantment must be registered before items carrying it are recognised.
 */
package net.tellabex.goliathenchants.objects;

import com.google.common.collect.Lists;
import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NbtUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Getter;
import net.tellabex.goliathenchants.GoliathEnchants;
import net.tellabex.goliathenchants.coll.EnchantmentEntityColl;
import net.tellabex.goliathenchants.entity.EnchantmentEntity;
import net.tellabex.goliathenchants.util.RomanNumerals;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public abstract class CustomEnchantment {

    /**
     * Keyed by lower-cased id; registering the same id again replaces the earlier instance.
     */
    private static final Map<String, CustomEnchantment> REGISTERED_ENCHANTS = new HashMap<>();
    @Getter private String id;

    public CustomEnchantment(String id) {
        this.id = id;
    }

    public abstract boolean canEnchantItem(ItemStack itemStack);
    public abstract String getApplicableDisplay();

    /**
     * Looked up by id on every call, so changes to the stored entity show at once. When none
     * exists it logs and returns null, and every getter below dereferences this result, so the
     * entity must exist for them to work.
     */
    public EnchantmentEntity getEnchantmentEntity() {
        EnchantmentEntity entity = EnchantmentEntityColl.get().get(getId());
        if (entity == null) {
            GoliathEnchants.get().log("enchantment code was not set up correctly: " + getId());
            return null;
        }
        return entity;
    }

    public List<String> getDescription() {
        return getEnchantmentEntity().getDescription();
    }

    public boolean isEnabled() {
        return getEnchantmentEntity().isEnabled();
    }

    public int getMaxLevel() {
        return getEnchantmentEntity().getMaxLevel();
    }

    public double getWeight() {
        return getEnchantmentEntity().getWeight();
    }

    public String getName() {
        return getEnchantmentEntity().getDisplayName();
    }

    public Rarity getRarity() {
        return getEnchantmentEntity().getRarity();
    }

    /**
     * Returns the item unchanged when it is empty, when the level is outside 1 to getMaxLevel, or
     * when the item already has this enchantment at the same or a higher level. Otherwise it
     * removes the lore line for a lower level, adds the new line and sets the NBT key. Callers
     * should use the returned stack, since it comes from NbtUtil.setKey.
     */
    public ItemStack addToItem(ItemStack item, int enchantLevel) {
        if (InventoryUtil.isNothing(item)) return item;

        ItemMeta itemMeta = item.getItemMeta();
        // Falls back to fresh meta for the material so lore can still be written.
        if (itemMeta == null) itemMeta = Bukkit.getServer().getItemFactory().getItemMeta(item.getType());

        List<String> lore = itemMeta.getLore() == null ? Lists.newArrayList() : itemMeta.getLore();

        if (enchantLevel < 1 || enchantLevel > getMaxLevel()) return item;
        for (Map.Entry<CustomEnchantment, Integer> entry : getEnchantments(item).entrySet()) {
            if (entry.getKey().getName().equals(getName())) {
                if (entry.getValue() >= enchantLevel) return item;
                // Matches by suffix. For example, upgrading from level 2 to 3 removes any lore
                // line ending in the stripped name followed by " II".
                lore.removeIf(s -> s.endsWith(ChatColor.stripColor(getName()) + " " + RomanNumerals.toRoman(entry.getValue())));
            }
        }
        // Inserted at index 0 so this line sits above the existing lore.
        lore.add(0, ChatColor.GRAY + ChatColor.stripColor(getEnchantmentEntity().getDisplayName()) + " " + RomanNumerals.toRoman(enchantLevel));
        itemMeta.setLore(lore);
        item.setItemMeta(itemMeta);

        item = NbtUtil.setKey(item, "CustomEnchant." + id, enchantLevel);
        return item;
    }

    /**
     * Removes the lore line for the level currently stored and then the NBT key. The meta is
     * written back even when no line matched.
     */
    public ItemStack removeFromItem(ItemStack item) {
        if (InventoryUtil.isNothing(item)) return item;
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta == null) itemMeta = Bukkit.getServer().getItemFactory().getItemMeta(item.getType());
        List<String> lore = itemMeta.getLore() == null ? Lists.newArrayList() : itemMeta.getLore();

        for (Map.Entry<CustomEnchantment, Integer> entry : getEnchantments(item).entrySet()) {
            if (entry.getKey().getName().equals(getName())) {
                lore.removeIf(s -> s.endsWith(ChatColor.stripColor(getName()) + " " + RomanNumerals.toRoman(entry.getValue())));
            }
        }

        itemMeta.setLore(lore);
        item.setItemMeta(itemMeta);

        return NbtUtil.removeKey(item, "CustomEnchant." + id);
    }

    /**
     * True only when the item's key for this id resolves to this registered instance and holds a
     * non-zero level.
     */
    public boolean hasEnchantment(ItemStack itemStack) {
        return getEnchantments(itemStack).containsKey(this);
    }

    /**
     * A MassiveException from the chance check is shown to the player and counts as a failed roll.
     */
    public boolean canExecute(Player player, int level) {
        try {
            if (!getEnchantmentEntity().canExecuteChance(level)) return false;
        } catch (MassiveException e) {
            MixinMessage.get().messageOne(player, e.getMessages());
            return false;
        }
        return true;
    }

    public int getLevel(ItemStack itemStack) {
        return getEnchantments(itemStack).getOrDefault(this, 0);
    }

    public void addPotionEffect(LivingEntity target, PotionEffectType type, int level, int duration) {
        // Duration is given in seconds and converted to ticks at 20 per second, so 5 becomes 100.
        // Integer.MAX_VALUE is passed through unscaled so it cannot overflow. Level 1 becomes
        // amplifier 0.
        target.addPotionEffect(new PotionEffect(type, duration != Integer.MAX_VALUE ? (duration * 20) : duration, level - 1));
    }

    /**
     * Each proc and equip hook does nothing by default; subclasses override the ones they react
     * to.
     */
    public void onWeaponProc(Player player, LivingEntity livingEntity, int enchantLevel, EntityDamageByEntityEvent event) {}

    public void onWeaponProc(Player player, LivingEntity livingEntity, int enchantLevel, EntityDeathEvent event) {}

    public void onArmorProc(Player player, LivingEntity livingEntity, int enchantLevel, EntityDamageByEntityEvent event) {}

    public void onArmorProc(Player player, int enchantLevel, EntityDamageEvent event) {}

    public void onToolProc(Player player, Block block, int enchantLevel, BlockBreakEvent event) {}

    public void onToolProc(Player player, Block block, int enchantLevel, BlockDamageEvent event) {}

    public void onBowDamageProc(Player player, LivingEntity livingEntity, int enchantLevel, EntityDamageByEntityEvent event) {}

    public void onBowShootProc(Player player, Entity projectile, int enchantLevel, EntityShootBowEvent event) {}

    public void applyEquipEffect(Player player, int enchantLevel) {}

    public void applyUnequipEffect(Player player, int enchantLevel) {}

    /**
     * Builds a new map from the item's NBT keys. It strips the "CustomEnchant." prefix and
     * lower-cases the rest to find the registered instance, and it skips unregistered ids and
     * levels of 0. For example, key "CustomEnchant.Foo" with value 3 maps the instance registered
     * as "foo" to 3.
     */
    public static Map<CustomEnchantment, Integer> getEnchantments(ItemStack itemStack) {
        Map<CustomEnchantment, Integer> map = new HashMap<>();
        if (InventoryUtil.isNothing(itemStack)) return map;
        Set<String> nbtKeys = NbtUtil.getKeySet(itemStack);
        if (nbtKeys.isEmpty()) return map;

        Set<String> keysWithEnchants = nbtKeys.stream().filter(s -> s.startsWith("CustomEnchant.")).collect(Collectors.toSet());
        if (keysWithEnchants.isEmpty()) return map;

        keysWithEnchants.forEach(s -> {
            if (!s.startsWith("CustomEnchant.")) return;
            CustomEnchantment customEnchantment = REGISTERED_ENCHANTS.get(s.replace("CustomEnchant.", "").toLowerCase());
            if (customEnchantment == null) return;
            int level = NbtUtil.getKeyIntValue(itemStack, s);
            if (level == 0) return;
            map.put(customEnchantment, level);
        });

        return map;
    }

    public static void registerEnchantment(EnchantmentEntity enchant, CustomEnchantment customEnchantment) {
        // Keyed by the entity's id, not by this instance's own id field.
        REGISTERED_ENCHANTS.put(enchant.getId().toLowerCase(), customEnchantment);
    }

    public static CustomEnchantment getCustomEnchantment(final String id) {
        // A linear scan that matches case-insensitively, so any casing of the id finds the entry.
        // Returns null when nothing matches.
        final Map.Entry<String, CustomEnchantment> entry = REGISTERED_ENCHANTS.entrySet().stream().filter(x -> x.getKey().equalsIgnoreCase(id)).findFirst().orElse(null);
        if (entry == null) return null;
        return entry.getValue();
    }

    public static List<String> getEnchantmentNames() {
        // Includes disabled enchantments, unlike getAllEnchantments.
        return new ArrayList<>(REGISTERED_ENCHANTS.keySet());
    }

    public static List<CustomEnchantment> getAllEnchantmentsWithRarity(Rarity rarity) {
        return getAllEnchantments().stream().filter(enchantment -> enchantment.getRarity() == rarity).collect(Collectors.toList());
    }

    public static List<CustomEnchantment> getAllEnchantments() {
        // Filters to enabled enchantments; the order follows the HashMap and is not fixed.
        return REGISTERED_ENCHANTS.values().stream().filter(CustomEnchantment::isEnabled).collect(Collectors.toList());
    }

}
