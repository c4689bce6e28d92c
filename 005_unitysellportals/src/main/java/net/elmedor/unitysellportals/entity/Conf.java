/*
 * Holds the plugin's settings as one stored entity, reached through the static get and set pair,
 * with defaults given by the field initializers. Messages, hologram layout, placement limits,
 * chest GUI layouts and item values are public fields that other classes read through Conf.get().
 * When a new copy is loaded, load rebuilds a transient cache of real ItemStacks from the portal
 * tier definitions. getMatchingId checks a held item against that cache to find its tier id.
 */
package net.elmedor.unitysellportals.entity;

import com.massivecraft.massivecore.ps.PS;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.elmedor.unitysellportals.entity.wrapper.PortalItemWrapper;
import net.elmedor.unitysellportals.xlib.chestgui.object.ActionButton;
import net.elmedor.unitysellportals.xlib.chestgui.object.InventoryGui;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Conf extends Entity<Conf> {

    /**
     * Shared instance returned by get; it is null until set has been called.
     */
    private static Conf instance;

    public static Conf get() {
        return instance;
    }

    public static void set(Conf conf) {
        instance = conf;
    }

    //  Transient variables  //
    private final transient Map<String, ItemStack> portalItemStacks = new HashMap<>();

    //  Local  //
    public String msgPortalRemoved = "&a&lPORTALS &8» &fYou have just removed a Sell Portal.";
    /**
     * Takes one %s, printed right after the dollar sign.
     */
    public String msgPortalClaimed = "&a&lPORTALS &8» &fYou have just claimed &a$%s&f.";
    public String msgPortalStatusChanged = "&a&lPORTALS &8» &fYou have just set your sell portal to: &e%s";
    public String msgCannotPlacePortalHere = "&a&lPORTALS &8» &cYou cannot place portals at this location.";
    public String msgIslandLimitReached = "&a&lPORTALS &8» &cThis island has reached it's island portal limit.";
    public String msgBlocksInWay = "&a&lPORTALS &8» &cThere is blocks in the way or you are placing this portal too close to another.";
    public String msgInvalidPortalId = "&a&lPORTALS &8» &cThat is not a valid portal id.";
    /**
     * Takes two %s values; the second is printed with an x after it.
     */
    public String msgPortalGiven = "&a&lPORTALS &8» &fYou have just given &2%s %sx&f sell portal(s).";

    /**
     * Portal tiers keyed by id; an ActivePortalWrapper stores this key, shows it as {tier} and
     * uses it to look up its multiplier. Constructor order is radius, multiplier, item, so the 3x3
     * tier has radius 1 and boost 1.0 and the 5x5 tier has radius 2 and boost 1.5.
     */
    public Map<String, PortalItemWrapper> portalItemWrappers = MUtil.map(
            "3x3", new PortalItemWrapper(
                    1,
                    1.0D,
                    new ItemStackWrapper(
                            Material.ENDER_PORTAL_FRAME,
                            1,
                            (short)0,
                            "&6&lSell Portal",
                            MUtil.list(
                                    "&eSize: &f3x3",
                                    "&eSell Boost: &f1.00x",
                                    " ",
                                    "&7Place this down to create",
                                    "&7an sell portal."
                            )
                    )
            ),
            "5x5", new PortalItemWrapper(
                    2,
                    1.5D,
                    new ItemStackWrapper(
                            Material.ENDER_PORTAL_FRAME,
                            1,
                            (short)0,
                            "&6&lSell Portal",
                            MUtil.list(
                                    "&eSize: &f5x5",
                                    "&eSell Boost: &f1.50x",
                                    " ",
                                    "&7Place this down to create",
                                    "&7an sell portal."
                            )
                    )
            )
    );

    /**
     * Added to a portal's center when its hologram is created, so a center at (100, 64, 200) puts
     * the hologram at (100.5, 69, 200.5).
     */
    public PS portalHologramOffset = PS.valueOf(new Vector(0.5D, 5D, 0.5D));
    public long hologramRefreshDelayMs = 20000L;
    /**
     * {tier}, {money} and {multiplier} are filled in by ActivePortalWrapper.updateHologram.
     */
    public List<String> portalHologramLines = MUtil.list(
            "&c&lMob &4&lPit",
            "&fTier: &3&l{tier}",
            "&fMoney: &a$&f{money}",
            "&fMultiplier: &a{multiplier}x"
    );

    /**
     * IslandPortals compares this squared with <=, so a new center exactly 10 blocks from another
     * still counts as too close.
     */
    public int portalDistanceBetween = 10;
    /**
     * Placement is refused once the island holds this many portals: with 3, the fourth is denied.
     */
    public int islandPlaceLimits = 3;

    public List<EntityType> mobSelectionList = MUtil.list(
            EntityType.SHEEP,
            EntityType.COW,
            EntityType.SPIDER,
            EntityType.SKELETON,
            EntityType.ZOMBIE,
            EntityType.BLAZE,
            EntityType.IRON_GOLEM
    );

    /**
     * Each char in the rows picks an item from the map; rows are nine cells wide like a chest row,
     * and '-' maps to air.
     */
    public InventoryGui mainPortalGui = new InventoryGui(
            "&a&lSell Portal",
            MUtil.map(
                    '#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 11, "&r"),
                    '@', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 3, "&r"),
                    '-', new ItemStackWrapper(Material.AIR)
            ),
            MUtil.list(
                    "##@###@##",
                    "@-@-@-@-@",
                    "####@####"
            )
    );
    /**
     * Counting nine slots per row from zero, slots 10, 12, 14 and 16 are columns 1, 3, 5 and 7 of
     * the second row, the '-' cells of mainPortalGui. The {balance}, {mob} and {mode} tokens are
     * not filled in here.
     */
    public List<ActionButton> mainPortalActionButtons = MUtil.list(
            new ActionButton(10, new ItemStackWrapper(Material.EMERALD, 1, (short) 0, "&a&lSell Portal Contents",
                    MUtil.list(
                        "&7Click to sell the portal's",
                        "&7current contents.",
                        " ",
                        "&ePit Balance: &a$&f{balance}"
                    )
            ), "SELL_CONTENTS"),
            new ActionButton(12, new ItemStackWrapper(Material.SKULL_ITEM, 1, (short) 2, "&a&lToggle Mob",
                    MUtil.list(
                        "&7Click to change which mob",
                        "&7the sell portal will collect.",
                        " ",
                        "&eCurrently: &f{mob}"
                    )
            ), "CHANGE_MOB"),
            new ActionButton(14, new ItemStackWrapper(Material.WATCH, 1, (short) 0, "&a&lToggle Portal",
                    MUtil.list(
                        "&7Click to toggle the portal mode",
                        "&7to enabled or disabled.",
                        " ",
                        "&eCurrent Mode: &f{mode}"
                    )
            ), "TOGGLE_MODE"),
            new ActionButton(16, new ItemStackWrapper(Material.BARRIER, 1, (short) 0, "&c&lDestroy Portal",
                    MUtil.list(
                        "&7Click to remove the sell portal.",
                        "&7All contents will be erased."
                    )
            ), "DESTROY")
    );

    public InventoryGui portalSelectEntityGui = new InventoryGui(
            "&a&lSell Portal",
            MUtil.map(
                    '#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 3, "&r"),
                    '-', new ItemStackWrapper(Material.AIR)
            ),
            MUtil.list(
                    "#########",
                    "---------",
                    "---------",
                    "####-####"
            )
    );
    /**
     * Slot 31 is row 3, column 4 counting from zero, the only '-' cell in the bottom row of
     * portalSelectEntityGui.
     */
    public List<ActionButton> portalSelectEntityActionButtons = MUtil.list(
            new ActionButton(31, new ItemStackWrapper(Material.BARRIER, 1, (short) 0, "&c&lGo Back"), "GO_BACK")
    );
    public String portalSelectEntityItemDisplayName = "&2&lMob: &f{mob}";
    public List<String> portalSelectEntityItemDisplayLore = MUtil.list(
            "&7Click to select this mob as the",
            "&7targeted sell portal mob."
    );

    public Map<Material, Double> itemStackWorth = MUtil.map(Material.IRON_INGOT, 100D, Material.DIAMOND, 400D);

    @Override
    public Conf load(Conf that) {
        // A null copy leaves the cached stacks as they were.
        if(that != null) {
            // Cleared first so tiers dropped from the new config stop matching.
            this.portalItemStacks.clear();

            // Built from the incoming copy, because this object's fields are only replaced by
            // super.load afterwards.
            that.portalItemWrappers.forEach((key, portalItemWrapper) -> {
                ItemStack stack = this.portalItemStacks.put(key, portalItemWrapper.getItemStackWrapper()
                        .toItemStack());
            });
        }

        return super.load(that);
    }

    /**
     * Returns the id of the first cached stack similar to the given item, or null. Bukkit's
     * isSimilar ignores stack size, so a stack of five portal items still matches. The cache is a
     * HashMap, so if two tiers share an identical item the id returned depends on iteration order.
     */
    public String getMatchingId(ItemStack itemStack) {
        Map.Entry<String, ItemStack> entry = this.portalItemStacks.entrySet().stream()
                .filter(ent -> ent.getValue().isSimilar(itemStack))
                .findFirst()
                .orElse(null);

        if(entry == null) return null;

        return entry.getKey();
    }
}
