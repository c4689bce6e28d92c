/*
 * Holds the plugin's editable texts and item settings in one MassiveCore entity, with the public
 * field values as defaults: chat messages, a broadcast, the booster gem item and the booster GUI.
 * Text in braces is a token for the sending code to replace. The GUI layout is three rows of nine,
 * where '@' shows a filler pane and '-' leaves a slot empty. In the middle row "@@-@-@-@@" the
 * dashes sit at indexes 2, 4 and 6, which is slots 9+2=11, 13 and 15, the same slots the three
 * action buttons claim. Other code reaches the single instance through get() after set() has
 * stored it.
 */
package net.tellabex.goliathboosters.entity;

import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.configuration.GuiDesign;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import org.bukkit.Material;

public class Conf extends Entity<Conf> {

    /**
     * Shared instance; get() returns null until set() has been called.
     */
    private static Conf i;

    public static Conf get() {
        return i;
    }

    /**
     * Replaces the shared instance, so every later get() sees the new values.
     */
    public static void set(Conf i) {
        Conf.i = i;
    }

    public Conf() {
    }

    // Messages //
    public String msgInvalidBoosterType = "&3&lBOOSTERS &8» &cThe type of booster you have entered is invalid.";
    /**
     * The & sequences follow the Minecraft colour-code convention, and {type} and {duration} are
     * tokens left for the caller to substitute.
     */
    public String msgGlobalBoosterActivated = "&3&lBOOSTERS &8» &fYou have just activated a &bGlobal {type}&f Booster for &b{duration}&f.";
    public String msgGlobalBoosterRedeemed = "&3&lBOOSTERS &8» &a{player}&f has just activated a &a{percent}% Global {type}&f Booster for &a{duration}&f!";
    /**
     * Carries the widest token set of all the texts here: {player}, {amount}, {target}, {type},
     * {duration} and {percent}.
     */
    public String msgBoosterVoucherGiven = "&3&lBOOSTERS &8» &fYou have given &f{player} {amount}x {target} {type} Booster(s)&7 with a duration of &f{duration}&7 and boost of &f{percent}&7.";
    public String msgBoosterActiveAlready = "&3&lBOOSTERS &8» &cThere is already an active global booster of this type, and you must wait for it to expire before activating another.";
    public String msgIslandBoosterAdded = "&3&lBOOSTERS &8» &b{player}&f has just added another &b{duration}&f to your active &bIsland {type} Booster&f.";
    public String msgIslandActivated = "&3&lBOOSTERS &8» &b{player}&f has just activated a &b{percent}% {type} Island Booster&f for &b{duration}&f.";
    public String msgBoosterAdded = "&3&lBOOSTERS &8» &fYou have just added another &b{duration}&f to your active &bPersonal {type} Booster&f.";
    public String msgPersonalBoosterActivated = "&3&lBOOSTERS &8» &fYou have just activated a &b{percent}% Personal {type}&f Boost for &b{duration}&f.";
    public String msgPermanentBoosterGiven = "&3&lBOOSTERS &8» &fYou have just given &b{player}&f a permanent &b{type}&f Booster with a boost of &b{percent}%&f.";
    public String msgPermanentBoosterReceived = "&3&lBOOSTERS &8» &fYou have just received a permanent &b{percent}% {type}&f Booster, and can be viewed on the &b/booster&f gui.";
    public String msgNeedToBeInAnIsland = "&3&lBOOSTERS &8» &cYou must be apart of an island in order to use an Island Booster.";

    // Global Booster Broadcast
    public List<String> msgGlobalBoosterBroadcast = MUtil.list(" ",
            "&3&lBOOSTERS &8» &fA Global &a{type}&f Booster has been activated for &a{duration}&f.", " ");

    // Booster Gem //
    public ItemStackWrapper boosterGemItem = new ItemStackWrapper(Material.DIAMOND, 1, (short)0, "&7» &3&l{type} Booster &7«",
            MUtil.list(" ", "&aType: &f{type}", "&aPercentage: &f{percent}%", "&aDuration: &f{duration}"," ", "&7Use this booster to apply a", "&7{target} {type} Booster.", " ", "&7&o((Right-Click to Redeem))"));

    // Booster GUI //
    public GuiDesign boosterGui = new GuiDesign("&8&lBOOSTERS", MUtil.map(
            '@', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short)7, "&r"),
            '-', new ItemStackWrapper(Material.AIR)
        ),
            MUtil.list("@@@@@@@@@",
                       "@@-@-@-@@",
                       "@@@@@@@@@"));

    // Booster Status Buttons
    public List<Clickable> boosterActionButtons = MUtil.list(
            new Clickable(11, new ItemStackWrapper(Material.DOUBLE_PLANT, 1, (short)0, "&8» &3&lToken Boosters &8«"), "TOKEN"),
            new Clickable(13, new ItemStackWrapper(Material.EXP_BOTTLE, 1, (short)0, "&8» &3&lExp Boosters &8«"), "EXP"),
            new Clickable(15, new ItemStackWrapper(Material.GOLD_INGOT, 1, (short)0, "&8» &3&lMoney Boosters &8«"), "MONEY")
            );

    /**
     * Of these two line templates, the inactive text has no tokens, while activeBoosterLine needs
     * {percent}, {description} and {time}.
     */
    public String noBoostersActiveLine = "&cInactive.";
    public String activeBoosterLine = "&f+{percent}% &7- &e{description} &8(&7{time}&8)";
    /**
     * {globalBoosters}, {personalBoosters} and {islandBoosters} are tokens inside the lore, and
     * each " " entry is a spacer line.
     */
    public List<String> boosterGuiLore = MUtil.list(" ", "&bGlobal Boosters &7»", "{globalBoosters}", " ", "&bPersonal Boosters &7»", "{personalBoosters}", " ", "&bIsland Boosters &8»", "{islandBoosters}", " ", "&bTotal Active Boost:&f +{totalBoost}%");


}
