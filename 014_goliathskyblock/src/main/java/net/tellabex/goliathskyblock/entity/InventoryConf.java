package net.tellabex.goliathskyblock.entity;

import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.configuration.GuiDesign;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import org.bukkit.Material;

/**
 * The layouts and buttons of the skyblock menus, reached through one shared instance registered with set().
 */
public class InventoryConf extends Entity<InventoryConf>
{
    private static InventoryConf instance;
    public static InventoryConf get() { return instance; }
    public static void set(InventoryConf inventoryConf) { instance = inventoryConf; }

    // -------------------------------------------- //
    // MENUS
    // -------------------------------------------- //

    public GuiDesign islandMenuGui = design("&8&lISLAND MENU", "#########", "#-------#", "#########");
    public List<Clickable> islandMenuActionButtons = MUtil.list(
            new Clickable(10, new ItemStackWrapper(Material.BED, 1, (short) 0, "&e&lHOME"), "HOME"),
            new Clickable(11, new ItemStackWrapper(Material.EXP_BOTTLE, 1, (short) 0, "&e&lLEVEL"), "LEVEL"),
            new Clickable(12, new ItemStackWrapper(Material.COMPASS, 1, (short) 0, "&e&lWARPS"), "WARPS"),
            new Clickable(13, new ItemStackWrapper(Material.CHEST, 1, (short) 0, "&e&lCHEST"), "CHEST"),
            new Clickable(14, new ItemStackWrapper(Material.SKULL_ITEM, 1, (short) 3, "&e&lMEMBERS"), "MEMBERS"),
            new Clickable(15, new ItemStackWrapper(Material.DIAMOND, 1, (short) 0, "&e&lUPGRADES"), "UPGRADES"),
            new Clickable(16, new ItemStackWrapper(Material.BOOK, 1, (short) 0, "&e&lPERMISSIONS"), "PERMISSIONS"),
            new Clickable(22, new ItemStackWrapper(Material.REDSTONE_COMPARATOR, 1, (short) 0, "&e&lSETTINGS"), "SETTINGS"));

    public GuiDesign islandWarpsGui = design("&8&lISLAND WARPS", "---------", "#########");
    public List<Clickable> islandWarpsActionButtons = pageButtons(9);
    public ItemStackWrapper islandWarpItem = new ItemStackWrapper(Material.COMPASS, 1, (short) 0, "&e&l{warp}");

    public GuiDesign teamGui = design("&8&lISLAND TEAM", "---------", "---------");
    public GuiDesign panelGui = design("&8&lCHOOSE AN ISLAND", "---------");
    public GuiDesign settingsGui = design("&8&lISLAND SETTINGS", "---------");

    public GuiDesign islandLevelGui = design("&8&lISLAND LEVEL {level}", "---------", "---------", "---------");
    public ItemStackWrapper unlockedLevelItem = new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 5, "&a&lLEVEL {level}");
    public ItemStackWrapper inProgressLevelItem = new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 4, "&e&lLEVEL {level}");
    public ItemStackWrapper lockedLevelItem = new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 14, "&c&lLEVEL {level}");

    public GuiDesign islandTopGui = design("&8&lTOP ISLANDS", "---------", "---------", "---------", "#########");
    public List<Clickable> islandTopActionButtons = pageButtons(27, new Clickable(31, new ItemStackWrapper(Material.SKULL_ITEM, 1, (short) 3, "&e&lYOUR ISLAND"), "PLAYER"));
    public String islandTopPlayerName = "&e&l#{position} &f{islandName}";
    public List<String> islandTopPlayerLore = MUtil.list("&7Level: &f{level}", "&7Points: &f{points}", "&7Value: &f{value}");
    public List<String> islandTopStrikeLore = MUtil.list(" ", "&c&lSTRIKES");
    public String strikeFormat = "&c- &f{strike}";

    public GuiDesign islandValueGui = design("&8&lBLOCK VALUES", "---------", "---------", "---------", "#########");
    public List<Clickable> islandValueActionButtons = pageButtons(27);

    public GuiDesign mainBankGui = design("&8&lISLAND BANK", "#########", "##-###-##", "#########");
    public List<Clickable> mainBankActionButtons = MUtil.list(
            new Clickable(11, new ItemStackWrapper(Material.GOLD_INGOT, 1, (short) 0, "&e&lISLAND MONEY", MUtil.list("&7Stored: &f{storedMoney}")), "ISLAND_MONEY"),
            new Clickable(15, new ItemStackWrapper(Material.EXP_BOTTLE, 1, (short) 0, "&e&lISLAND EXP", MUtil.list("&7Stored: &f{storedExp}")), "ISLAND_EXP"));

    public GuiDesign bankManipulateGui = design("&8&lISLAND BANK", "#########", "##-#-#-##", "#########");
    public List<Clickable> bankManipulateActionButtons = MUtil.list(
            new Clickable(11, new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 5, "&a&lDEPOSIT", MUtil.list("&7You have: &f{playerBalance}")), "DEPOSIT"),
            new Clickable(13, new ItemStackWrapper(Material.PAPER, 1, (short) 0, "&e&lBALANCE", MUtil.list("&7Island: &f{islandBalance}")), "NULL"),
            new Clickable(15, new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 14, "&c&lWITHDRAW", MUtil.list("&7Island: &f{islandBalance}")), "WITHDRAW"));

    public GuiDesign mainPermissionGui = design("&8&lISLAND PERMISSIONS", "#########", "##-###-##", "#########");
    public List<Clickable> mainPermissionActionButtons = MUtil.list(
            new Clickable(11, new ItemStackWrapper(Material.BOOK, 1, (short) 0, "&e&lCOMMANDS"), "COMMANDS"),
            new Clickable(15, new ItemStackWrapper(Material.LEVER, 1, (short) 0, "&e&lINTERACTIONS"), "INTERACTIONS"));
    public GuiDesign commandPermissionGui = design("&8&lCOMMAND PERMISSIONS", "---------", "---------", "---------");
    public GuiDesign islandInteractPermissionGui = design("&8&lINTERACT PERMISSIONS", "---------", "---------");

    public GuiDesign moneyUpgradeGui = design("&8&lISLAND UPGRADES", "---------");

    // -------------------------------------------- //
    // UTIL
    // -------------------------------------------- //

    // '#' is a grey pane, '-' an empty slot.
    private static GuiDesign design(String title, String... rows)
    {
        return new GuiDesign(title, MUtil.map('#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 7, "&r"), '-', new ItemStackWrapper(Material.AIR)), MUtil.list(rows));
    }

    // The page buttons of a paged menu whose last row starts at that slot.
    private static List<Clickable> pageButtons(int lastRow, Clickable... more)
    {
        List<Clickable> ret = MUtil.list(
                new Clickable(lastRow + 3, new ItemStackWrapper(Material.ARROW, 1, (short) 0, "&e&lPREVIOUS PAGE"), "PREVIOUS_PAGE"),
                new Clickable(lastRow + 5, new ItemStackWrapper(Material.ARROW, 1, (short) 0, "&e&lNEXT PAGE"), "NEXT_PAGE"));
        ret.addAll(MUtil.list(more));
        return ret;
    }
}
