/*
 * Singleton store of ScoreboardConf entries keyed by id, which also seeds three default boards
 * each time the collection is activated. Each default goes through one of three private builders.
 * A builder returns the stored entry if the id already exists, and otherwise constructs, attaches
 * and syncs a new one, so a board already stored is returned unchanged rather than rebuilt. The
 * builders differ only in which ScoreboardConf constructor slots they fill: a main board, a board
 * assigned by a named check method, or a board assigned by a named event class and its player
 * getter.
 */
package net.tellabex.goliathscoreboard.coll;

import com.massivecraft.massivecore.store.Coll;
import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import net.tellabex.goliathscoreboard.entity.ScoreboardConf;

public class ScoreboardConfColl extends Coll<ScoreboardConf>
{
    private static final ScoreboardConfColl instance = new ScoreboardConfColl();
    public static ScoreboardConfColl get()
    {
        return instance;
    }

    private ScoreboardConfColl()
    {
        super("goliathscoreboard_scoreboards");
    }

    @Override
    public void setActive(boolean active)
    {
        super.setActive(active);

        // Defaults are only seeded on activation; deactivation leaves stored entries alone.
        if(!active) return;

        // These getters are called for their side effect of creating missing defaults; the
        // returned entries are discarded.
        this.getMainScoreboard();
        this.getJoinScoreboard();
        this.getIslandlessScoreboard();
    }

    // Default Config
    public ScoreboardConf getMainScoreboard() {
        // Marked as the main board with 0 seconds active; the lines are stored raw, keeping &
        // colour codes and %...% tokens as plain text.
        return getCreative("main-board", true, 0,
                "&3&lSTONEHAVEN",
                MUtil.list(
                        " ",
                        "&3&l%skyblock_name_allcaps%",
                        "&b&l» &7Online Members: &f%skyblock_memberformat%",
                        "&b&l» &7Top Position: &f%skyblock_rank%",
                        "&b&l» &7Level: &f%skyblock_level%",
                        " ",
                        "&3&l%goliathutils_name_uppercase%",
                        "&b&l» &7Cash: &a$&f%goliathessentials_balance%",
                        "&b&l» &7Tokens: &f%goliathtokenshop_amount%",
                        "&b&l» &7Exp: &f%goliathutils_exp%",
                        " ",
                        "&3&lSERVER",
                        "&b&l» &7Vote Party: &f%goliathvoteparty_voteparty_votes%/%goliathvoteparty_voteparty_required%",
                        "&b&l» &7Online: &f%goliathutils_online%/%goliathutils_maxonline%",
                        " "
                )
        );
    }

    /**
     * Stores the check class and method by name, together with false as the expected return value
     * and 3 as secondsBetweenUpdate, so the board is tied to hasIsland returning false;
     * secondsActive is 5.
     */
    public ScoreboardConf getIslandlessScoreboard() {
        return getCreativeCheckAssignment("islandless-board", 5,
                "&3&lSTONEHAVEN",
                MUtil.list(
                        " ",
                        "&7Create an island by using",
                        "&f/is create [name]&7.",
                        " ",
                        "&3&l%goliathutils_name_uppercase%",
                        "&b&l» &7Cash: &a$&f%goliathessentials_balance%",
                        "&b&l» &7Tokens: &f%goliathtokenshop_amount%",
                        "&b&l» &7Exp: &f%goliathutils_exp%",
                        " ",
                        "&3&lSERVER",
                        "&b&l» &7Vote Party: &f%goliathvoteparty_voteparty_votes%/%goliathvoteparty_voteparty_required%",
                        "&b&l» &7Online: &f%goliathutils_online%/%goliathutils_maxonline%",
                        " "
                ),
                "net.tellabex.goliathskyblock.api.SkyBlockAPI",
                "hasIsland",
                false,
                3);
    }

    /**
     * Stores PlayerJoinEvent by class name, with getPlayer as the method named for obtaining the
     * player; secondsActive is 5 and all check slots stay null.
     */
    public ScoreboardConf getJoinScoreboard() {
        return getCreativeEventAssignment("join-server", 5,
                "&3&lSTONEHAVEN",
                MUtil.list(
                        " ",
                        "&bLoading player data..",
                        " "
                ),
                "org.bukkit.event.player.PlayerJoinEvent",
                "getPlayer");
    }

    /**
     * Passing false to get looks up without creating, so null means the id is not stored yet; new
     * main or plain boards leave all six assignment-related constructor slots null.
     */
    private ScoreboardConf getCreative(String id, boolean mainScoreboard, int secondsActive, String title, List<String> scoreboardLines) {
        ScoreboardConf scoreboardConf = get(id, false);
        if(scoreboardConf != null) return scoreboardConf;
        scoreboardConf = new ScoreboardConf(
                mainScoreboard,
                secondsActive,
                title,
                scoreboardLines,
                null,
                null,
                null,
                null,
                null,
                null
        );
        // attach registers the new object under the id and sync then persists it, so a default is
        // written out the first time the collection activates without it.
        attach(scoreboardConf, id);
        scoreboardConf.sync();
        return scoreboardConf;
    }

    // Use it for scoreboards shown when a check method returns the given value
    private ScoreboardConf getCreativeCheckAssignment(String id, int secondsActive, String title, List<String> scoreboardLines, String checkAssignment, String methodLabel, boolean checkReturn, Integer secondsBetweenUpdate) {
        ScoreboardConf scoreboardConf = get(id, false);
        if(scoreboardConf != null) return scoreboardConf;
        scoreboardConf = new ScoreboardConf(
                false,
                secondsActive,
                title,
                scoreboardLines,
                null,
                null,
                checkAssignment,
                methodLabel,
                checkReturn,
                secondsBetweenUpdate
        );
        attach(scoreboardConf, id);
        scoreboardConf.sync();
        return scoreboardConf;
    }

    /**
     * Same lookup-or-create pattern as the other builders, with mainScoreboard fixed to false and
     * the four check slots left null.
     */
    private ScoreboardConf getCreativeEventAssignment(String id, int secondsActive, String title, List<String> scoreboardLines, String eventAssignment, String playerMethod) {
        ScoreboardConf scoreboardConf = get(id, false);
        if(scoreboardConf != null) return scoreboardConf;
        scoreboardConf = new ScoreboardConf(
                false,
                secondsActive,
                title,
                scoreboardLines,
                eventAssignment,
                playerMethod,
                null,
                null,
                null,
                null
        );
        attach(scoreboardConf, id);
        scoreboardConf.sync();
        return scoreboardConf;
    }
}
