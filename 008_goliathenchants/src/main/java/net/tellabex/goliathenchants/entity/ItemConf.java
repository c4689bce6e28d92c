/*
 * Holds the item templates for scrolls, enchant books and dusts as a MassiveCore store Entity. It
 * is shared through a static instance that get returns once set has been called. Each template
 * gives a material, amount, data value, name and usually lore, with braced tokens left as plain
 * text.
 */
package net.tellabex.goliathenchants.entity;

import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import org.bukkit.Material;

public class ItemConf extends Entity<ItemConf>
{
    /**
     * Null until set is called; each set replaces what every later get returns.
     */
    private static ItemConf instance;
    public static ItemConf get() {return instance;}
    public static void set(ItemConf itemConf) { instance = itemConf;}
    
    public ItemStackWrapper blackScrollItem = new ItemStackWrapper(Material.INK_SACK, 1, (short) 0, "&3&lBlack Scroll", MUtil.list("&7Applying this to an item will take", "&7a random enchantment off the item", "&7and turn it into a book.", " ", "&fDragon & Drop onto an item to apply."));
    public ItemStackWrapper whiteScrollItem = new ItemStackWrapper(Material.EMPTY_MAP, 1, (short) 0, "&3&lWhite Scroll", MUtil.list("&7Applying this to an item will save", "&7the item from getting destroyed by", "&7failed book.", " ", "&fDrag & Drop onto an item to apply."));
        
    /**
     * The name and lore carry {enchantName}, {level}, {applicable}, {description}, {success} and
     * {destroy}, none of which this class fills in.
     */
    public ItemStackWrapper enchantBookItem = new ItemStackWrapper(Material.ENCHANTED_BOOK, 1, (short) 0, "{enchantName} {level}", MUtil.list("&7Applies to: &f{applicable}", " ", "&7{description}", " ", "&2x &aSuccess: &f{success}%", "&4x &cDestroy: &f{destroy}%", " ", "&7Drag & Drop onto an item to enchant."));
    
    /**
     * The {amount} token sits in brackets after a minus sign here, and after a plus sign in
     * successDustItem.
     */
    public ItemStackWrapper destroyDustItem = new ItemStackWrapper(Material.SULPHUR, 1, (short) 0, "&c&lDestroy Dust [&f&l-{amount}&c&l]", MUtil.list("&7Applying this to a custom enchantment", "&7book will decrease it's destroy chances.", "", "&fDrag & Drop onto a book to apply."));
    public ItemStackWrapper successDustItem = new ItemStackWrapper(Material.GLOWSTONE_DUST, 1, (short) 0, "&a&lSuccess Dust [&f&l+{amount}&a&l]", MUtil.list("&7Applying this to a custom enchantment", "&7book will increase it's success chance.", "", "&fDrag & Drop onto a book to apply."));
    public ItemStackWrapper mysteryDustItem = new ItemStackWrapper(Material.FIREWORK_CHARGE, 1, (short) 0, "&d&lMystery Dust", MUtil.list("&7Unearth the item to evolve this mystery dust", "&7into a &8failed&7, &asuccess&7 or &cdestroy&7 dusts!", "", "&fRight-Click to evolve this dust."));

    /**
     * Built with the constructor that takes no lore, so this item has a name only.
     */
    public ItemStackWrapper failedDustItem = new ItemStackWrapper(Material.BLAZE_POWDER, 1, (short) 0, "&7Failed dust..");
    
    
}
