/*
 * Global settings entity whose single instance is installed by ConfColl through set() and read
 * everywhere via get(). It holds the broadcast and reply message templates, the reaction and
 * expiry timings, the weighted prize list, and the layout and text of the Reaction Top GUI. Field
 * values here are defaults used when the stored entity lacks them.
 */
package net.tellabex.goliathreactions.entity;

import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.configuration.GuiDesign;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.store.Entity;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.RandomSelector;
import com.massivecraft.massivecore.util.time.TimeUnit;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathreactions.entity.wrapper.PrizeWrapper;

import org.bukkit.Material;

public class Conf extends Entity<Conf> {
    private static Conf instance;

    public static Conf get() {
        return instance;
    }

    /**
     * Called by ConfColl on activation. Before that, get() returns null.
     */
    public static void set(Conf conf) {
        instance = conf;
    }

    /**
     * Each message list is a block of lines, and {input} stands for the reaction's challenge text.
     */
    public List<String> msgScrambleReaction = MUtil.list(
            " ",
            "&2&l[!] &a&lREACTIONS &2&l[!]",
            "&7The first person to unscramble the word &f{input}&7 wins!",
            " "
    );

    public List<String> msgEquationReaction = MUtil.list(
            " ",
            "&2&l[!] &a&lREACTIONS &2&l[!]",
            "&7The first person to figure out the equation &f{input}&7 wins!",
            " "
    );

    public List<String> msgTypeReaction = MUtil.list(
            " ",
            "&2&l[!] &a&lREACTIONS &2&l[!]",
            "&7The first person to type the word &f{input}&7 wins!",
            " "
    );

    public List<String> msgBreakReaction = MUtil.list(
            " ",
            "&2&l[!] &a&lREACTIONS &2&l[!]",
            "&7The first person to break 1x &f{input}&7 wins!",
            " "
    );

    public List<String> msgCraftReaction = MUtil.list(
            " ",
            "&2&l[!] &a&lREACTIONS &2&l[!]",
            "&7The first person to craft 1x &f{input}&7 wins!",
            " "
    );

    /**
     * {player} is the winner and {time} the elapsed time shown in seconds.
     */
    public List<String> msgCompleted = MUtil.list(
            " ",
            "&2&l[!] &a&lREACTIONS &2&l[!]",
            "&f{player}&7 completed the task first in &f{time}&7 seconds!",
            " "
    );

    public List<String> msgReactionExpired = MUtil.list(
            " ",
            "&2&l[!] &a&lREACTIONS &2&l[!]",
            "&7No one completed the task correctly in time.",
            " "
    );

    /**
     * {prize} takes the won prize's display name.
     */
    public String msgPrizeReceived = "&fYou have won &b{prize}&f.";
    /**
     * The %s is filled by ReactionTimeCmd with the formatted time left before the next reaction.
     */
    public String msgReactionTime = "&3&lREACTIONS &8» &fThe next reaction will be in &b%s&f.";

    /**
     * 30 minutes, giving 1,800,000 ms between reactions.
     */
    public long reactionDelayMs = (long) TimeUnit.MINUTES.to(TimeUnit.MILLISECONDS,30);
    /**
     * 1 minute, giving 60,000 ms for a reaction to be answered before it expires.
     */
    public long expireDelayMs = (long) TimeUnit.MINUTES.to(TimeUnit.MILLISECONDS,1);

    /**
     * Each prize has a display name, console command lines with a {player} placeholder, and a
     * selection weight.
     */
    public List<PrizeWrapper> prizeWrappers = MUtil.list(
            new PrizeWrapper(
                    "1x Crate Key",
                    MUtil.list("crate give {player} crate1 1"),
                    10
            ),
            new PrizeWrapper(
                    "$500 Cash",
                    MUtil.list("eco give {player} 500"),
                    10
            )
    );

    /**
     * Picks one prize with chance proportional to its weight. The two defaults, weighted 10 and
     * 10, each win half the time, and a prize weighted 30 next to one weighted 10 would win three
     * times in four.
     */
    public PrizeWrapper getRandomPrize() {
        return RandomSelector.weighted(this.prizeWrappers,
                PrizeWrapper::getWeight)
                .next(ThreadLocalRandom.current());
    }

    /**
     * Each character in the rows maps to an item in the legend, so six rows of nine characters
     * describe a 54-slot inventory. '-' maps to AIR, leaving the ten cells in rows three and four
     * and one cell in the top row empty.
     */
    public GuiDesign reactionTopGui = new GuiDesign(
            "&3&lReaction Top",
            MUtil.map(
                    '#', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 11, "&r"),
                    '@', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 3, "&r"),
                    '%', new ItemStackWrapper(Material.STAINED_GLASS_PANE, 1, (short) 7, "&r"),
                    '-', new ItemStackWrapper(Material.AIR)
            ),
            MUtil.list(
                    "#@%%-%%@#",
                    "@%%%%%%%@",
                    "%%-----%%",
                    "%%-----%%",
                    "@%%%%%%%@",
                    "#@%%%%%@#"
            )
    );

    /**
     * Slots counted row by row from 0 across nine columns put slot 4 on the '-' gap in the top
     * row, and slots 48 to 50 under columns 3 to 5 of the bottom row.
     */
    public List<Clickable> reactionTopActionButtons = MUtil.list(
            new Clickable(
                    4,
                    null,
                    "PLAYER"
            ),
            new Clickable(
                    48,
                    new ItemStackWrapper(Material.PAPER, 1, (short) 0, "&ePrevious Page"),
                    "PREVIOUS_PAGE"
            ),
            new Clickable(
                    49,
                    new ItemStackWrapper(Material.COMPASS, 1, (short) 0, "&eCurrent Page", MUtil.list(
                            "&7Page {page}"
                    )),
                    "CURRENT_PAGE"
            ),
            new Clickable(
                    50,
                    new ItemStackWrapper(Material.PAPER, 1, (short) 0, "&eNext Page"),
                    "NEXT_PAGE"
            )
    );

    /**
     * Name and lore templates for each listed player: {player} is the name, {position} the place
     * and {reactions} the count of reactions won.
     */
    public String reactionTopName = "&3&l{player}";
    public List<String> reactionTopLore = MUtil.list(
            " ",
            "&7Place: &b#{position}",
            "&7Reactions Won: &f{reactions}",
            " "
    );
}
