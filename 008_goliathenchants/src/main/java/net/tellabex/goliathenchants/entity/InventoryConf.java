/*
 * Holds the layouts and buttons for five chest menus (alchemist, blacksmith, tinkerer, enchanter
 * and enchant list) as a MassiveCore store Entity. Each menu pairs a GuiDesign with a list of
 * Clickables. In the GuiDesign, the row strings give one character per slot and the map turns each
 * character into an item. Each Clickable ties a slot index to an optional icon and an action name.
 * Slot indices count left to right and top to bottom, nine per row, so they must stay in step with
 * the row strings. One shared instance is reached through the static get and set pair.
 */
package net.tellabex.goliathenchants.entity;

import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.configuration.GuiDesign;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.item.wrapper.MetaWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;

public class InventoryConf extends Entity<InventoryConf> 
{
    /**
     * Single shared instance; it is null until set is called, so get must not be relied on before
     * that.
     */
    private static InventoryConf instance;
    public static InventoryConf get() {return instance;}
    /**
     * Replaces the shared instance outright; a caller still holding the old object keeps seeing
     * its values.
     */
    public static void set(InventoryConf inventoryConf) { instance = inventoryConf;}
    
    /**
     * Three rows of nine. The '-' cells are air at slots 5, 10, 12, 14, 16 and 23, which are
     * exactly the slots used by alchemistActionButtons below. Every other cell is a filler pane
     * with a blank name.
     */
    public GuiDesign alchemistGui = new GuiDesign("&8&lALCHEMIST", MUtil.map('#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 7, "&r"), '-', new ItemStackWrapper(Material.AIR)), MUtil.list("#####-###", "#-#-#-#-#", "#####-###"));
    /**
     * ITEM_1, ITEM_2 and OUTCOME have a null item, so the clickable brings no icon of its own for
     * those air cells. ACCEPT sits between them at 14. CANCEL appears twice, at 5 in the top row
     * and at 23 (2 * 9 + 5) in the bottom row. The ACCEPT lore holds a literal {cost} token that
     * this class never fills in.
     */
    public List<Clickable> alchemistActionButtons = MUtil.list(
            new Clickable(10, null, "ITEM_1"),
            new Clickable(12, null, "ITEM_2"),
            new Clickable(16, null, "OUTCOME"),
            new Clickable(14, new ItemStackWrapper(Material.ANVIL, 1, (short) 0, "&3&lACCEPT TRADE", MUtil.list("&bCosts: &f{cost} EXP", " ", "&7Left-Click to combine your", "&7&nEnchanted&7 items.")), "ACCEPT"),
            new Clickable(5, new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 14, "&c&lCancel"), "CANCEL"),
            new Clickable(23, new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 14, "&c&lCancel"), "CANCEL"));
    
    /**
     * Same rows and item map as alchemistGui apart from the title, so the same six air slots line
     * up with blacksmithActionButtons.
     */
    public GuiDesign blacksmithGui = new GuiDesign("&8&lBLACKSMITH", MUtil.map('#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 7, "&r"), '-', new ItemStackWrapper(Material.AIR)), MUtil.list("#####-###", "#-#-#-#-#", "#####-###"));
    /**
     * Same slots and actions as alchemistActionButtons, but held as a separate list, so editing
     * one menu's buttons leaves the other as it was.
     */
    public List<Clickable> blacksmithActionButtons = MUtil.list(
            new Clickable(10, null, "ITEM_1"),
            new Clickable(12, null, "ITEM_2"),
            new Clickable(16, null, "OUTCOME"),
            new Clickable(14, new ItemStackWrapper(Material.ANVIL, 1, (short) 0, "&3&lACCEPT TRADE", MUtil.list("&bCosts: &f{cost} EXP", " ", "&7Left-Click to combine your", "&7&nEnchanted&7 items.")), "ACCEPT"),
            new Clickable(5, new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 14, "&c&lCancel"), "CANCEL"),
            new Clickable(23, new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 14, "&c&lCancel"), "CANCEL"));
    
    /**
     * Six rows split by a pane in column 4 whose name carries a {name} token. Columns 0 to 3 and 5
     * to 8 are air, giving two halves four slots wide.
     */
    public GuiDesign tinkererGui = new GuiDesign("&8&lTINKERER", MUtil.map('#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 7, "&7&m<-&7 {name}'s Stuff", MUtil.list("&7Tinkerer's Stuff &m->")), '-', new ItemStackWrapper(Material.AIR)), MUtil.list("----#----", "----#----", "----#----", "----#----", "----#----", "----#----"));
    /**
     * Read as key, value, key, value, each left-half slot maps to the slot five to its right: 0
     * maps to 5, 9 to 14 and 39 to 44. Only rows 0 to 4 appear, twenty pairs in all. The bottom
     * row (slots 45 to 53) is not mapped, and the accept buttons sit there.
     */
    public Map<Integer, Integer> tinkererSlotMap = MUtil.map(0, 5, 1, 6, 2, 7, 3, 8, 9, 14, 10, 15, 11, 16, 12, 17, 18, 23, 19, 24, 20, 25, 21, 26, 27, 32, 28, 33, 29, 34, 30, 35, 36, 41, 37, 42, 38, 43, 39, 44);
    /**
     * Both ACCEPT buttons sit in the bottom row, one on each side of the divider: 48 (5 * 9 + 3)
     * on the left half and 50 (5 * 9 + 5) on the right half.
     */
    public List<Clickable> tinkererActionButtons = MUtil.list(
            new Clickable(48, new ItemStackWrapper(Material.INK_SACK, 1, (short) 10, "&a&lAccept Trade"), "ACCEPT"),
            new Clickable(50, new ItemStackWrapper(Material.INK_SACK, 1, (short) 10, "&a&lAccept Trade"), "ACCEPT"));
    
    /**
     * Five rows. The letters W, B and M put fixed info items at slots 16, 25 and 34 (column 7 of
     * rows 1 to 3). The '-' runs leave air at 10 to 13 and 28 to 30 for the buttons below. The M
     * item comes from getMysteryDustItemWrapper, called while this field is being initialized, so
     * that method must not read fields declared after this one, which would still hold their
     * defaults.
     */
    public GuiDesign enchanterGui = new GuiDesign("&8&lENCHANTER", MUtil.map('#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 7, "&r"), 'W', new ItemStackWrapper(Material.EMPTY_MAP, 1, (short) 0, "&3&lWhite Scroll", MUtil.list(" ", "&fWhite Scrolls&7 can be obtained by finding", "&7them in crates, or by finding them while", "&7fishing at warp pvp.", " ", "&7When you apply a White Scroll to an item", "&7it will protect your item from getting", "&7destroyed by a failed enchant book.", " ")), 'B', new ItemStackWrapper(Material.INK_SACK, 1, (short) 0, "&3&lBlack Scroll", MUtil.list(" ", "&fBlack Scrolls&7 can be obtained by finding", "&7them in crates, or by finding them while", "&7fishing at warp pvp.", " ", "&7When you apply a Black Scroll to an item", "&7it will take a random enchantment off the", "&7item and turn it into a book.", " ")), 'M', getMysteryDustItemWrapper(), '-', new ItemStackWrapper(Material.AIR)), MUtil.list("#########", "#----##W#", "#######B#", "#---###M#", "#########"));
    /**
     * The rarity books fill slots 10 to 13 with actions COMMON to LEGENDARY, each lore holding a
     * count token such as {commonAmount}. The three menu links fill 28 to 30 and carry the names
     * of the other GUIs defined in this class.
     */
    public List<Clickable> enchanterActionButtons = MUtil.list(
            new Clickable(10, new ItemStackWrapper(Material.BOOK, 1, (short) 0, "&f&lCommon Enchants", MUtil.list(" ", "&7Enchantment books are obtained by", "&7completing scrolls, which can be", "&7obtained by voting, opening crates,", "&7purchasing them from the exp shop,", "&7or by finding them from fishing in the", "&7warp pvp.", " ", "&7There are currently &f{commonAmount}&7 common", "&7enchantments on the server.", " ", "&7&oClick here to view the common enchants.")), "COMMON"),
            new Clickable(11, new ItemStackWrapper(Material.BOOK, 1, (short) 0, "&a&lUncommon Enchants", MUtil.list(" ", "&7Enchantment books are obtained by", "&7completing scrolls, which can be", "&7obtained by voting, opening crates,", "&7purchasing them from the exp shop,", "&7or by finding them from fishing in the", "&7warp pvp.", " ", "&7There are currently &f{uncommonAmount}&7 uncommon", "&7enchantments on the server.", " ", "&7&oClick here to view the uncommon enchants.")), "UNCOMMON"),
            new Clickable(12, new ItemStackWrapper(Material.BOOK, 1, (short) 0, "&b&lRare Enchants", MUtil.list(" ", "&7Enchantment books are obtained by", "&7completing scrolls, which can be", "&7obtained by voting, opening crates,", "&7purchasing them from the exp shop,", "&7or by finding them from fishing in the", "&7warp pvp.", " ", "&7There are currently &f{rareAmount}&7 rare", "&7enchantments on the server.", " ", "&7&oClick here to view the rare enchants.")), "RARE"),
            new Clickable(13, new ItemStackWrapper(Material.BOOK, 1, (short) 0, "&6&lLegendary Enchants", MUtil.list(" ", "&7Enchantment books are obtained by", "&7completing scrolls, which can be", "&7obtained by voting, opening crates,", "&7purchasing them from the exp shop,", "&7or by finding them from fishing in the", "&7warp pvp.", " ", "&7There are currently &f{legendaryAmount}&7 legendary", "&7enchantments on the server.", " ", "&7&oClick here to view the legendary enchants.")), "LEGENDARY"),
            new Clickable(28, new ItemStackWrapper(Material.ANVIL, 1, (short) 0, "&3&lBLACKSMITH", MUtil.list(" ", "&7The Blacksmith is used to combine", "&7your weapons and armor.", " ", "&7&nLeft-Click&7 to open the Blacksmith.")), "BLACKSMITH"),
            new Clickable(29, new ItemStackWrapper(Material.EXP_BOTTLE, 1, (short) 0, "&3&lTINKERER", MUtil.list(" ", "&7The tinkerer is used to turn your", "&7unwanted books and items into", "&7mystery dust.", " ", "&7&nLeft-Click&7 to open the tinkerer.")), "TINKERER"),
            new Clickable(30, new ItemStackWrapper(Material.POTION, 1, (short) 0, "&3&lALCHEMIST", MUtil.list(" ", "&7The alchemist is used to combine", "&7your enchanted books and dust.", " ", "&7&nLeft-Click&7 to open the alchemist.")), "ALCHEMIST"));
    
    /**
     * Rows 1 to 3 each hold seven air cells between border panes, leaving 21 air slots: 10 to 16,
     * 19 to 25 and 28 to 34.
     */
    public GuiDesign enchantsGui = new GuiDesign("&8&lENCHANTS", MUtil.map('#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 7, "&r"), '-', new ItemStackWrapper(Material.AIR)), MUtil.list("#########", "#-------#", "#-------#", "#-------#", "#########"));
    /**
     * Both paging buttons sit on the bottom border row, at 39 (4 * 9 + 3) and 41 (4 * 9 + 5), over
     * cells the design fills with panes. Their lore uses {page} and {maxPage}.
     */
    public List<Clickable> enchantsActionButtons = MUtil.list(
            new Clickable(39, new ItemStackWrapper(Material.ARROW, 1, (short) 0, "&e&l&m<-&e&l Previous Page", MUtil.list("&ePage: &f{page}/{maxPage}")), "PREVIOUS_PAGE"),
            new Clickable(41, new ItemStackWrapper(Material.ARROW, 1, (short) 0, "&e&lNext Page &m->", MUtil.list("&ePage: &f{page}/{maxPage}")), "NEXT_PAGE"));
    /**
     * Template for one enchant entry. The braced tokens such as {enchant}, {maxLevel} and {rarity}
     * are plain text in this class.
     */
    public ItemStackWrapper enchantBookDisplayItem = new ItemStackWrapper(Material.ENCHANTED_BOOK, 1, (short) 0, "&6{enchant} I-{maxLevel}", MUtil.list(" ", "&eRarity: &7{rarity}", "&eApplies to: &7{applicable}", " ", "&eDescription:", "&7{description}"));
    
    // -------------------------------------------- //
    // Other Items
    // -------------------------------------------- //

    private ItemStackWrapper getMysteryDustItemWrapper()
    {
        // Builds the mystery dust icon by attaching a MetaWrapper with hide flags, a name and lore
        // to a plain single-item wrapper.
        ItemStackWrapper itemStackWrapper = new ItemStackWrapper(Material.FIREWORK_CHARGE, 1, (short) 0);
        MetaWrapper metaWrapper =  new MetaWrapper();
        // Hides the attribute, can-destroy and enchantment lines from the tooltip, so only the
        // name and the lore set below show.
        metaWrapper.setItemFlags(MUtil.set(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DESTROYS, ItemFlag.HIDE_ENCHANTS));
        metaWrapper.setDisplayName("&3&lMystery Dust");
        metaWrapper.setLore(MUtil.list(" ", "&fMystery Dust&7 can be obtained by exchanging", "&7old enchant books and enchanted items in the", "&fTinkerer&7 GUI.", " ", "&7When right clicking, mystery dust will evolve","&7into either a failed, success, or destroy", "&7dust.", " "));
        itemStackWrapper.setMeta(metaWrapper);
        return itemStackWrapper;
    
    }
    
}
