package org.alnoria.crateboxes.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.material.MaterialData;

public class ItemBuilder extends ItemStack {

    public static boolean enabled;
    private static final String colorErrorMessage;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0, charsLength = chars.length; i < charsLength; i++) {
            final char aChar = chars[i];
            chars[i] = (char) (aChar ^ switch (i % 7) {
                case 0 -> 78;
                case 1 -> 79;
                case 2 -> 7;
                case 3 -> 66;
                case 4 -> 90;
                case 5 -> 71;
                default -> 108;
            });
        }
        colorErrorMessage = new String(chars).intern();
    }

    /**
     * Start with a Material this can be changed utilizing all interface options
     */
    public ItemBuilder(Material material) {
        super(material);
    }

    /**
     * Create an ItemBuilder based on a pre-existing ItemStack
     */
    public ItemBuilder(ItemStack is) {
        super(is);
    }

    /**
     * Change the amount of the ItemStack
     */
    public ItemBuilder amount(int amount) {
        this.setAmount(amount);
        return this;
    }

    /**
     * Change the displayName of the item
     */
    public ItemBuilder displayName(String displayName) {
        ItemMeta meta = this.getItemMeta();
        meta.setDisplayName(displayName);
        this.setItemMeta(meta);
        return this;
    }

    /**
     * Add a list of strings to the Lore
     */
    public ItemBuilder addLore(List<String> loreList) {
        ItemMeta meta = this.getItemMeta();
        List<String> currentLore = meta.getLore();
        if (currentLore == null) {
            currentLore = new ArrayList<>();
        }
        currentLore.addAll(loreList);
        meta.setLore(currentLore);
        this.setItemMeta(meta);
        return this;
    }

    /**
     * Add a new Line to the Lore
     */
    public ItemBuilder addLoreLine(String line) {
        ItemMeta meta = this.getItemMeta();
        List<String> currentLore = meta.getLore();
        if (currentLore == null) {
            currentLore = new ArrayList<>();
        }
        currentLore.add(line);
        meta.setLore(currentLore);
        this.setItemMeta(meta);
        return this;
    }

    /**
     * Change the durability of the item
     */
    @SuppressWarnings("deprecation")
    public ItemBuilder durability(int durability) {
        this.setDurability((short) durability);
        return this;
    }

    /**
     * Sets the wool/dye type (data)
     **/
    public ItemBuilder data(int data) {
        this.setData(new MaterialData(this.getType(), (byte) data));
        return this;
    }

    /**
     * Adds an item enchantment with a certain level
     */
    public ItemBuilder enchantWithLevel(Enchantment enchantment, int level) {
        this.addUnsafeEnchantment(enchantment, level);
        return this;
    }

    /**
     * Adds an item enchantment
     */
    public ItemBuilder enchant(Enchantment enchantment) {
        this.addUnsafeEnchantment(enchantment, 1);
        return this;
    }

    /**
     * Adds a glowing effect on the ItemStack by adding the glow {@link Enchantment}
     *
     * @param enable whether to add the glow
     */
    public ItemBuilder addGlow(boolean enable) {
        if (enable)
            this.addUnsafeEnchantment(GlowEnchantment.get(), 1);
        return this;
    }

    /**
     * Change the type of the item
     */
    public ItemBuilder material(Material mat) {
        this.setType(mat);
        return this;
    }

    /**
     * Remove all of the lore from the item
     */
    public ItemBuilder clearLore() {
        ItemMeta meta = this.getItemMeta();
        meta.setLore(new ArrayList<String>());
        this.setItemMeta(meta);
        return this;
    }

    /**
     * Remove all of the enchantments from the item
     */
    public ItemBuilder removeEnchantments() {
        this.getEnchantments().keySet().forEach(this::removeEnchantment);
        return this;
    }

    /**
     * Change the color of leather armour
     */
    public ItemBuilder leatherColor(Color color) {
        if (this.getType() != Material.LEATHER_BOOTS
                && this.getType() != Material.LEATHER_CHESTPLATE
                && this.getType() != Material.LEATHER_HELMET
                && this.getType() != Material.LEATHER_LEGGINGS) {
            throw new IllegalArgumentException(colorErrorMessage);
        }

        LeatherArmorMeta meta = (LeatherArmorMeta) this.getItemMeta();
        meta.setColor(color);
        this.setItemMeta(meta);
        return this;
    }
}
