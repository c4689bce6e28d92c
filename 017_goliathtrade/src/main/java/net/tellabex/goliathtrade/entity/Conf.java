/*
 * Holds the plugin's configurable settings for trading as one shared instance: chat messages, the
 * request expiry time, the slot layout of the trade window, its button positions, the countdown
 * length and the items shown on the buttons. The instance is installed through set() and read
 * everywhere through get(), which returns null until set() has run. The trade window and the trade
 * log view both read the slot lists and the GUI design from here, so the slots, the buttons and
 * the design's divider column must agree with each other.
 */
package net.tellabex.goliathtrade.entity;

import com.massivecraft.massivecore.gui.configuration.GuiDesign;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.time.TimeUnit;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;

public class Conf extends Entity<Conf> {

    /**
     * Single shared instance; it is replaced wholesale by set() rather than edited field by field.
     */
    private static Conf instance;

    public static Conf get() {
        return instance;
    }

    public static void set(Conf conf) {
        Conf.instance = conf;
    }

    /**
     * Chat messages use '&' color codes, and messages containing %s are formatted with a player
     * name or a mode word.
     */
    public String msgTradeDisabled;
    public String msgTradeCannotAccept;
    public String msgTradeAcceptNoRequest;
    public String msgTradeAlreadyInProcessSelf;
    public String msgTradeAlreadyInProcessOther;
    public String msgTradeSelf;
    public String msgTradePendingPlayer;
    public String msgTradeRequestSent;
    public String msgTradeRequestReceived;
    public String msgTradeRequestAccept;
    public String msgTradeRequestExpired;
    public String msgTradeToggled;
    public String msgTradeViewError;
    public String msgTradeWindowFull;
    public String msgTradeCancelled;
    public String msgTradeAccepted;
    public String msgTradeItemPositionInvalid;
    public String msgTradeReturn;
    /**
     * Words substituted into msgTradeToggled's %s to show the new trade mode.
     */
    public String tradeEnabled;
    public String tradeDisabled;

    /**
     * How long a trade request stays valid, in milliseconds.
     */
    public long tradeExpireTimeMs;

    public long maxTradeLogs;

    /**
     * Left-half slots that hold the viewing player's own offered items; their order decides which
     * free slot is filled first when an item is added.
     */
    public List<Integer> playerOneSlots;
    // Maps each player one slot to the mirrored slot on the other side of the window
    public Map<Integer, Integer> playerTwoSlots;

    public GuiDesign tradeGui;

    public int playerOneButton;
    public int playerTwoButton;

    /**
     * Starting number of the accept countdown; the trade window counts down once per refresh from
     * this value.
     */
    public int countdownNumber;

    public ItemStackWrapper clickToAcceptItem;
    public ItemStackWrapper tradeAcceptedItem;
    public ItemStackWrapper tradeCountdownItem;

    public Conf() {
        msgTradeDisabled = "&6&lTRADE &8» &cThat player has got their trade requests disabled.";
        msgTradeCannotAccept = "&6&lTRADE &8» &cYou have your trade requests disabled and cannot manage trades.";
        msgTradeAcceptNoRequest = "&6&lTRADE &8» &cYou do not have a trade request from this player.";
        msgTradeAlreadyInProcessSelf = "&6&lTRADE &8» &cYou are already in a trade.";
        msgTradeAlreadyInProcessOther = "&6&lTRADE &8» &cThat player is already in a trade.";
        msgTradeSelf = "&6&lTRADE &8» &cYou cannot manage the trade commands with yourself.";
        msgTradePendingPlayer = "&6&lTRADE &8» &cYou already have a trade pending with that player.";
        msgTradeRequestSent = "&6&lTRADE &8» &eYou have just sent a trade request to &6%s&f.";
        msgTradeRequestReceived = "&6&lTRADE &8» &6%s&e has just sent you a trade request.";
        msgTradeRequestAccept = "&7&oClick this message to accept the trade.";
        msgTradeRequestExpired = "&6&lTRADE &8» &cThe trade request with &f%s&c has expired.";
        msgTradeToggled = "&6&lTRADE &8» &eYou have just set your trade mode to %s&e.";
        msgTradeViewError = "&6&lTRADE &8» &cThere is no trade saved for that player with that timeMs.";
        msgTradeWindowFull = "&6&lTRADE &8» &cYour trade window is full. Please click an item to remove it.";
        msgTradeCancelled = "&6&lTRADE &8» &cThe trade has been cancelled and your items have been returned.";
        msgTradeAccepted = "&6&lTRADE &8» &eThe trade with &6%s&e was completed.";
        msgTradeItemPositionInvalid = "&6&lTRADE &8» &cThe trade item position type is invalid. Please use &fPLAYER_ONE&c or " +
                "&fPLAYER_TWO&c.";
        msgTradeReturn = "&6&lTRADE &8» &eYou have just reimbursed the items to &6%s&e.";

        tradeEnabled = "&aenabled";
        tradeDisabled = "&cdisabled";

        // Converts 15 seconds to milliseconds, giving 15000.
        tradeExpireTimeMs = (long) TimeUnit.SECONDS.to(TimeUnit.MILLISECONDS, 15.0);

        maxTradeLogs = 30L;

        // The first four columns of the first five rows of a nine-wide inventory, for example
        // slots 9 to 12 in row two.
        playerOneSlots = MUtil.list(
                0, 1, 2, 3,
                9, 10, 11, 12,
                18, 19, 20, 21,
                27, 28, 29, 30,
                36, 37, 38, 39
        );
        // Each pair is left slot then right slot, always five columns apart: 0 maps to 5 and 39
        // maps to 44, so the right half mirrors the left half across the divider.
        playerTwoSlots = MUtil.map(
                0, 5, 1, 6, 2, 7, 3, 8,
                9, 14, 10, 15, 11, 16, 12, 17,
                18, 23, 19, 24, 20, 25, 21, 26,
                27, 32, 28, 33, 29, 34, 30, 35,
                36, 41, 37, 42, 38, 43, 39, 44
        );

        // Six rows of nine slots, with '#' drawing a glass-pane divider in column index 4 and '-'
        // leaving every other slot empty; {player1}, {player2} and {name} are filled in by each
        // GUI's replacements.
        tradeGui = new GuiDesign(
                "&e&lTrade with {name}",
                MUtil.map(
                        '#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 8, "&7&m<-&7 {player1} Stuff",
                                MUtil.list("&7{player2} Stuff &m->")),
                        '-', new ItemStackWrapper(Material.AIR)
                ),
                MUtil.list(
                        "----#----",
                        "----#----",
                        "----#----",
                        "----#----",
                        "----#----",
                        "----#----"
                )
        );

        // Slots 48 and 50 are in the sixth row, one each side of divider slot 49, so neither
        // overlaps the item areas, which end at slot 44.
        playerOneButton = 48;
        playerTwoButton = 50;

        countdownNumber = 5;

        // Button shown while a side is pending or cancelled; the lore describes it as the gray dye
        // that is clicked to accept.
        clickToAcceptItem = new ItemStackWrapper(
                Material.INK_SACK, 1, (short) 8, "&a&lClick to accept",
                MUtil.list(
                        "&7Click this item if you agree with",
                        "&7the trade.",
                        " ",
                        "&7If you or the other person accepts",
                        "&7the trade, and a change is made,",
                        "&7you will need to re-confirm",
                        "&7the trade."
                )
        );
        tradeAcceptedItem = new ItemStackWrapper(
                Material.INK_SACK, 1, (short) 10, "&a&lTrade Accepted",
                MUtil.list(
                        "&7The person you are trading with",
                        "&7has accepted the trade conditions.",
                        " ",
                        "&7Click the gray dye on your side",
                        "&7of the trade window to start",
                        "&7the countdown."
                )
        );
        // Button shown during the countdown and after completion; the trade window sets its stack
        // amount to the remaining countdown number.
        tradeCountdownItem = new ItemStackWrapper(
                Material.INK_SACK, 1, (short) 10, "&a&lTrade Accepted",
                MUtil.list(
                        "&7Once this item reaches 0 the trade",
                        "&7will be accepted.",
                        " ",
                        "&7If you wish to change or cancel",
                        "&7the trade, you can either click an",
                        "&7item in your inventory to add it, click",
                        "&7an item in your trade window to",
                        "&7remove it, or close the gui to cancel."
                )
        );
    }

}
