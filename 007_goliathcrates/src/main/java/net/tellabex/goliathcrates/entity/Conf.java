/*
 * Holds the plugin's settings as a stored entity reached through a static instance. It covers chat
 * messages, the announcement delay, the crate place item, and the layout and buttons of the crate
 * reward view. The instance is null until set() is called, so get() is only usable after that.
 * Messages use & colour codes and %s slots that callers fill in order. The announcement delay
 * defaults to 5 seconds, which is 100 ticks at 20 ticks per second.
 */
package net.tellabex.goliathcrates.entity;

import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.configuration.GuiDesign;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.time.TimeUnit;

import java.util.List;

import org.bukkit.Material;

public class Conf extends Entity<Conf>
{
    /*
      GENERAL CONFIGURATION
     */

    private static Conf instance;

    public static Conf get()
    {
        return Conf.instance;
    }

    public static void set(Conf conf)
    {
        Conf.instance = conf;
    }

    /*
      MESSAGE CONFIGURATION
     */

    public String msgCannotFindCrate = "&3&lCRATES &8» &cThe crate type you have specified could not be found.";
    /**
     * From the wording, the first slot is the amount of keys and the second is the crate name.
     */
    public String msgCrateReceived = "&3&lCRATES &8» &fYou have just received &b%sx %s&f Crate Key(s).";
    /**
     * Sent when a place item is given. The item is the tagged one that CrateAdminEngine turns into
     * a crate location.
     */
    public String msgItemReceived = "&3&lCRATES &8» &fYou have received a &b%s&f Crate Item, when you place it down it will create a new Crate Location. You can hold shift and destroy a crate to remove the crate location.";
    /**
     * Filled with the crate's display name, which CrateAdminEngine colorizes before passing it in.
     */
    public String msgCratePlaced = "&3&lCRATES &8» &fYou have just placed down a %s&f Crate.";
    public String msgCrateRemoved = "&3&lCRATES &8» &fYou have just removed a %s&f.";
    /**
     * Used by CrateInteractEngine both when a single open lacks a key and when a sneaking open
     * finds zero keys.
     */
    public String msgNoCrateKeys = "&3&lCRATES &8» &cYou do not have any of those crate keys to open.";
    public String msgCrateAnimationToggled = "&3&lCRATES &8» &fYou have set your crate animations to %s&f.";
    /**
     * From the wording, the three slots are the count, the crate, then the player whose keys were
     * taken.
     */
    public String msgCratesRemoved = "&3&lCRATES &8» &fYou have just removed &b%s %s&f Crate Key(s) from &b%s&f.";

    /*
      GENERAL CRATE CONFIGURATION
     */

    public long crateAnnounceDelayTick = (long) TimeUnit.SECONDS.to(TimeUnit.TICK, 5.0);

    /*
      ITEM CONFIGURATION
     */

    public ItemStackWrapper cratePlaceItem = new ItemStackWrapper(Material.CHEST,1, (short) 0, "{crate} Crate", MUtil.list("&7Place this down to set a location of", "&7a {crate} Crate."));

    /*
      GUI CONFIGURATION
     */

    public GuiDesign crateDisplayGui = new GuiDesign("{crate} Crate",
            MUtil.map('!', new ItemStackWrapper(Material.AIR),
                    '@', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short)8, "&r")
            ),
            MUtil.list("@@@@@@@@@",
                    "@-------@",
                    "@-------@",
                    "@-------@",
                    "@@@@@@@@@")
    );
    /**
     * Paging buttons for the reward view, each carrying an action name, with the compass showing
     * the page number through {page}. Slots count from 0 across rows of nine. Slots 39, 40 and 41
     * are therefore columns 4 to 6 of the fifth row, the middle of the bottom border in the
     * five-row crateDisplayGui layout.
     */
    public List<Clickable> crateDisplayActionButtons = MUtil.list(
            new Clickable(39, new ItemStackWrapper(Material.ARROW, 1, (short)0, "&ePrevious Page"), "PREVIOUS_PAGE"),
            new Clickable(40, new ItemStackWrapper(Material.COMPASS, 1, (short)0, "&eCurrent Page", MUtil.list("&7Page {page}")), "CURRENT_PAGE"),
            new Clickable(41, new ItemStackWrapper(Material.ARROW, 1, (short)0, "&eNext Page"), "NEXT_PAGE")
    );
}
