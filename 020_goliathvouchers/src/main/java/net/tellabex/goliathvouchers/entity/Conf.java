/*
 * Holds the plugin's configurable settings as a stored MassiveCore entity, reached through the
 * static get once set has installed an instance. It carries chat messages whose %s placeholders
 * are filled in order by callers. It also holds the redeem log cap and the layout and page buttons
 * of the voucher list GUI.
 */
package net.tellabex.goliathvouchers.entity;

import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.configuration.GuiDesign;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import org.bukkit.Material;

public class Conf extends Entity<Conf> {

    /**
     * Null until set is called, so get returns null before then.
     */
    private static Conf instance;
    public static Conf get() {
        return instance;
    }

    public static void set(Conf conf) {
        instance = conf;
    }

    public String msgVoucherPermissionAlreadyGot = "&3&lVOUCHERS &8» &cYou cannot use that voucher as you already have access to that permission.";
    public String msgVoucherTypeInvalid = "&3&lVOUCHERS &8» &cThe voucher type you specified could not be found.";
    /**
     * The single %s receives the redeemed item's display name, supplied by VoucherClaimEngine.
     */
    public String msgVoucherRedeemed = "&3&lVOUCHERS &8» &fYou have just redeemed your %s&f.";
    /**
     * Takes three %s values, filled in the order the caller passes them.
     */
    public String msgVoucherGiven = "&3&lVOUCHERS &8» &fYou have just given &b%s %sx %s&f Voucher(s).";

    public int maxVoucherRedeemLogs = 20;

    /**
     * Each layout character maps to an item: '#' cells get the pane item and '-' cells get air.
     * The five rows of nine give 45 slots, leaving a 7 by 3 inner area of 21 slots.
     */
    public GuiDesign voucherGui = new GuiDesign(
        "&8Voucher List", // Title.
        MUtil.map(
            '#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 7, "&r"),
            '-', new ItemStackWrapper(Material.AIR)
        ),
        MUtil.list(
            "#########",
            "#-------#",
            "#-------#",
            "#-------#",
            "#########"
        )
    );

    /**
     * Slots 39, 40 and 41 sit in the bottom row of the 45-slot layout (slots 36 to 44), with 40 at
     * its centre. The {page} placeholder in the compass lore is left for the GUI code to fill.
     */
    public List<Clickable> voucherClickables = MUtil.list(
        new Clickable(39, new ItemStackWrapper(Material.ARROW, 1, (short) 0, "&ePrevious Page"), "PREVIOUS_PAGE"),
        new Clickable(40, new ItemStackWrapper(Material.COMPASS, 1, (short) 0, "&eCurrent Page", MUtil.list("&7Page {page}")), "CURRENT_PAGE"),
        new Clickable(41, new ItemStackWrapper(Material.ARROW, 1, (short) 0, "&eNext Page"), "NEXT_PAGE")
    );

}
