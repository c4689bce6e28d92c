/*
 * Turns one map of config values into an ItemStack. Material, amount and data build the base
 * stack, then the name, lore and glow are written onto its meta, which is set back on the item
 * before returning. The one-argument form passes a null player to the two-argument form, so text
 * goes through Util.setPlaceholders with no player.
 */
package org.tordera.mobcoins.util;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item from a config section's values: material, data, amount, name, lore and glow.
 * Other keys of the section (slot, price, commands...) are ignored.
 */
public class ItemStackUtils {

    public static ItemStack load(Map<String, Object> values) {
        return load(values, null);
    }

    /**
     * The name and lore are coloured, and their placeholders are filled in for the player when
     * one is given.
     */
    public static ItemStack load(Map<String, Object> values, Player player) {
        // Upper-casing lets the config write the material in any case. A missing key becomes the
        // text "null", so Material.valueOf throws IllegalArgumentException, as it does for any
        // unknown name.
        Material material = Material.valueOf(String.valueOf(values.get("material")).toUpperCase());
        // Only a numeric value counts: a missing amount or a quoted "5" both give a stack of 1.
        int amount = values.get("amount") instanceof Number ? ((Number) values.get("amount")).intValue() : 1;
        // The data value defaults to 0 and is narrowed with shortValue, so values outside the
        // short range wrap.
        short data = values.get("data") instanceof Number ? ((Number) values.get("data")).shortValue() : 0;
        ItemStack item = new ItemStack(material, amount, data);
        ItemMeta meta = item.getItemMeta();
        if (values.get("name") != null) {
            // The player may be null here when the one-argument load was used.
            meta.setDisplayName(Util.setPlaceholders(player, String.valueOf(values.get("name"))));
        }
        // Lore is set only when the value is a List; each entry, whatever its type, is turned into
        // text and passed through the placeholders one line at a time.
        if (values.get("lore") instanceof List) {
            meta.setLore(((List<?>) values.get("lore")).stream().map(line -> Util.setPlaceholders(player, String.valueOf(line))).collect(Collectors.toList()));
        }
        // Only a real Boolean true turns glow on; the string "true" does not. HIDE_ENCHANTS hides
        // the enchantment line in the tooltip, so the item shows only the shine.
        if (Boolean.TRUE.equals(values.get("glow"))) {
            meta.addEnchant(EnchantGlow.getGlow(), 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        item.setItemMeta(meta);
        return item;
    }
}
