/*
 * Plugin settings held as one MassiveCore entity, whose public fields are stored and whose
 * initializers serve as defaults. It carries chat messages, the current sale percentage and price
 * formats, the list of items sold, the shop GUI layout and its paging buttons; ConfColl installs
 * the loaded instance through set.
 */
package net.tellabex.goliathexpshop.entity;

import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.configuration.GuiDesign;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import net.tellabex.goliathexpshop.entity.wrapper.ShopItemWrapper;

import org.bukkit.Material;

public class Conf extends Entity<Conf> {
    /**
     * Null until ConfColl activates and calls set.
     */
    private static Conf instance;

    public static Conf get() {
        return instance;
    }

    public static void set(Conf val) {
        instance = val;
    }

    public String msgCannotAfford = "&e&lEXP SHOP &8» &cYou cannot afford to purchase that item as you are missing &f%s&c.";
    public String msgShopItemPurchased = "&a&lEXP SHOP &8» &fYou have just purchased &a%s&f for &a%s&f.";
    public String msgExpSaleInvalidPercent = "&a&lEXP SHOP &8» &cYou must specify a percent between &f0%&c and &f100%&c.";
    /**
     * ExpShopSaleCmd replaces {sale} with the formatted percentage, e.g. 25 gives "updated to
     * &a25%!" before colourising.
     */
    public String msgExpSaleUpdated = "&a&lEXP SHOP &8» &fThe Exp Shop Sale has been updated to &a{sale}%!";

    /**
     * Written only by the sale command, which keeps it between 0 and 100.
     */
    public int currentSaleAmount = 0;
    public String costWithSale = "&f&m{originalPrice}&c {newPrice} exp&7 ({sale}% off!)";
    public String costNoSale = "&f%s exp";

    public List<ShopItemWrapper> expShopItems = MUtil.list(
            new ShopItemWrapper(5000, "Example Crate Key",
                    MUtil.list("crate give {player} example 1"),
                    new ItemStackWrapper(Material.TRIPWIRE_HOOK, 1, (short) 0, "&6&l1x Example Crate Key",
                            MUtil.list("&7Purchase 1x example crate key", " ", "&eCost &8» &f5,000EXP"))),
            new ShopItemWrapper(2500, "50% EXP Booster",
                    MUtil.list("booster give {player} EXP PERSONAL 50 60"),
                    new ItemStackWrapper(Material.EMERALD, 1, (short) 0, "&6&lPersonal 50% EXP Booster",
                            MUtil.list("&eCost &8» &f5000")))
    );

    /**
     * Six rows of nine characters, each mapped to an item: # for the border, @ for the balance
     * display with its {currentExp} placeholder, and - for empty air, leaving a 7 by 4 block of 28
     * empty inner cells.
     */
    public GuiDesign expShopGui = new GuiDesign(
            "&6&lEXP SHOP",
            MUtil.map(
                    '#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 9),
                    '@', new ItemStackWrapper(Material.EXP_BOTTLE, 1, (short) 0, "&e&lCurrent Balance", MUtil.list("&8» &f{currentExp}")),
                    '-', new ItemStackWrapper(Material.AIR)),
            MUtil.list(
                    "####@####",
                    "#-------#",
                    "#-------#",
                    "#-------#",
                    "#-------#",
                    "#########"
            )
    );

    /**
     * Buttons pairing a number, an item and an action name such as NEXT_PAGE.
     */
    public List<Clickable> expShopActionButtons = MUtil.list(
            new Clickable(48, new ItemStackWrapper(Material.PAPER, 1, (short) 0, "&ePrevious Page"), "PREVIOUS_PAGE"),
            new Clickable(49, new ItemStackWrapper(Material.COMPASS, 1, (short) 0, "&eCurrent Page", MUtil.list("&7Page {page}")), "CURRENT_PAGE"),
            new Clickable(50, new ItemStackWrapper(Material.PAPER, 1, (short) 0, "&eNext Page"), "NEXT_PAGE")
    );
}
