/*
 * Builds and sends raw sidebar scoreboard packets to each player, comparing every new render with
 * the lines last sent. The public updateScoreboard takes a snapshot of a config and renders it on
 * an async task. The private updateScoreboard applies placeholders and colors, turns each line
 * into score and team packets through addModifiedLine, then checks the lines stored in
 * playerMapContents to decide what to remove, keep or send again. removeScoreboard takes the
 * objective down and forgets the stored lines, and both paths end in sendPacket, which sends
 * removals before additions. The SPlayer showing flag records whether the objective has already
 * been created for a player.
 */
package net.tellabex.goliathscoreboard.engine;

import com.comphenix.protocol.wrappers.EnumWrappers;
import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.util.MUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.tellabex.goliathscoreboard.GoliathScoreboard;
import net.tellabex.goliathscoreboard.entity.SPlayer;
import net.tellabex.goliathscoreboard.entity.ScoreboardConf;
import net.tellabex.goliathscoreboard.entity.wrapper.ActiveScoreboardWrapper;
import net.tellabex.goliathscoreboard.integration.placeholderapi.IntegrationPlaceholderAPI;
import net.tellabex.goliathscoreboard.object.ScoreboardLine;
import net.tellabex.goliathscoreboard.xlib.packetwrapper.AbstractPacket;
import net.tellabex.goliathscoreboard.xlib.packetwrapper.WrapperPlayServerScoreboardDisplayObjective;
import net.tellabex.goliathscoreboard.xlib.packetwrapper.WrapperPlayServerScoreboardObjective;
import net.tellabex.goliathscoreboard.xlib.packetwrapper.WrapperPlayServerScoreboardScore;
import net.tellabex.goliathscoreboard.xlib.packetwrapper.WrapperPlayServerScoreboardTeam;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ScoreboardEngine extends Engine {

    /**
     * Created eagerly; get() always returns this single instance.
     */
    private static ScoreboardEngine instance = new ScoreboardEngine();

    public static ScoreboardEngine get() {
        return instance;
    }

    // Unique color codes used to stand in for blank lines at each score
    private static final Map<Integer, String> SPACE_FILLERS = MUtil.map(0, "\u00a70", 1, "\u00a71", 2, "\u00a72", 3, "\u00a73", 4, "\u00a74", 5, "\u00a75", 6, "\u00a76", 7, "\u00a77", 8, "\u00a78", 9, "\u00a79", 10, "\u00a7a", 11, "\u00a7b", 12, "\u00a7c", 13, "\u00a7d", 14, "\u00a7e", 15, "\u00a7f");
    /**
     * Holds the last rendered lines for each player UUID and serves as the baseline for the next
     * comparison; it is a concurrent map because renders run on asynchronous scheduler tasks.
     */
    private final Map<UUID, ActiveScoreboardWrapper> playerMapContents = new ConcurrentHashMap<>();

    /**
     * Copies the title and a snapshot of the lines on the calling thread, then renders on an async
     * task. When firstSend is true the render runs twice in a row, and the second pass finds the
     * showing flag and stored lines that the first pass left, so it compares against them.
     */
    public void updateScoreboard(Player player, ScoreboardConf scoreboardConf, boolean firstSend) {
        String id = scoreboardConf.getId();
        String title = scoreboardConf.getScoreboardTitle();
        List<String> lines = new ArrayList<>(scoreboardConf.getScoreboardLines());

        Bukkit.getScheduler().runTaskAsynchronously(GoliathScoreboard.get(), () -> {
            if (firstSend) {
                updateScoreboard(player, id, title, lines);
            }
            updateScoreboard(player, id, title, lines);
        });
    }

    /**
     * Renders one frame. It returns silently for a null or offline player or for a player who has
     * the scoreboard disabled, and it logs and returns when the title or the lines are null. Add
     * packets and ScoreboardLine records are collected first, then compared with the previous
     * frame by index, and only then is anything sent.
     */
    private void updateScoreboard(Player player, String id, String title, List<String> textLines) {
        if (player == null || !player.isOnline()) {
            return;
        }
        if (title == null || textLines == null) {
            GoliathScoreboard.get().log("tried to update scoreboard with null content");
            GoliathScoreboard.get().log(" scoreboard_conf id: " + id);
            return;
        }

        SPlayer sPlayer = SPlayer.get(player);
        if (sPlayer.isDisableScoreboard()) {
            return;
        }

        List<AbstractPacket> addPackets = new LinkedList<>();
        List<ScoreboardLine> lines = new ArrayList<>();

        // Display GoliathBoard packet
        WrapperPlayServerScoreboardDisplayObjective displayPacket = new WrapperPlayServerScoreboardDisplayObjective();
        // The display packet is queued on every render, not only the first.
        displayPacket.setScoreName("GoliathBoard");
        displayPacket.setPosition(1); // 1 = side scoreboard
        addPackets.add(displayPacket);

        // If the user has not received the Add packet yet, send it to them
        if (!sPlayer.isScoreboardShowing()) {
            // The flag is set before sending, so later renders don't queue the create packet again
            // until removeScoreboard clears the flag.
            sPlayer.setScoreboardShowing(true);
            // Add GoliathBoard Objective Packet (adds the scoreboard to the player)
            WrapperPlayServerScoreboardObjective packet = new WrapperPlayServerScoreboardObjective();
            packet.setDisplayName(ChatColor.translateAlternateColorCodes('&', title));
            // Mode 0 creates the objective. The title is color-translated and sent only here, so a
            // changed title is stored but not sent while the objective stays shown.
            packet.setMode(0);
            packet.setName("GoliathBoard");
            packet.setHealthDisplay("integer");
            addPackets.add(packet);
        }

        List<String> sizedList = new ArrayList<>();
        // Keeps at most the first 16 lines (indexes 0 through 15), which matches the 16 keys of
        // SPACE_FILLERS, so every score a line can get has a filler.
        for (int i = 0; i <= 15 && i < textLines.size(); i++) {
            sizedList.add(textLines.get(i));
        }

        // Loop through every line that is equal to or below the desired number of lines
        int score = sizedList.size() - 1;
        // Scores count down from size - 1 to 0. With three lines the first gets score 2 and the
        // last gets 0, so the sidebar's descending order shows them top to bottom as configured.
        // Placeholders are filled before & codes are translated, and both happen before the length
        // split, so color codes count toward the 16-character segments.
        for (String s : sizedList) {
            addModifiedLine(ChatColor.translateAlternateColorCodes('&', IntegrationPlaceholderAPI.get().setPlaceholders(player, s)), score, addPackets, lines);
            score--;
        }

        List<AbstractPacket> removalPackets = new ArrayList<>();

        // A missing entry means this is the first frame since startup or since removeScoreboard,
        // so nothing is removed.
        ActiveScoreboardWrapper activeScoreboardWrapper = playerMapContents.getOrDefault(player.getUniqueId(), null);
        List<ScoreboardLine> oldLines = activeScoreboardWrapper == null ? null : activeScoreboardWrapper.getScoreboardLines();
        if (oldLines != null && !oldLines.isEmpty()) {
            // Old and new lines are paired by list index, not by content. Any old line with no
            // partner, or whose partner differs in a way the branches below don't handle, has its
            // score and team removed.
            for (int oldPosition = 0; oldPosition < oldLines.size(); oldPosition++) {
                ScoreboardLine oldLine = oldLines.get(oldPosition);
                int oldPos = oldLine.scoreboardPosition;

                if (lines.size() > oldPosition) {
                    ScoreboardLine newLine = lines.get(oldPosition);
                    int newPos = newLine.scoreboardPosition;

                    // If the line hasn't changed, don't bother removing and adding the line back
                    if (oldLine.equals(newLine)) {
                        // For an identical line, the team create and update packets queued at that
                        // position are dropped, but its score packet is still sent again.
                        removeTeamPackets(addPackets, oldPos);
                        continue;

                    } else if ((oldPos == newPos) && newLine.content.equals(oldLine.content) && (!newLine.prefix.equals(oldLine.prefix) || !newLine.suffix.equals(oldLine.suffix))
                            && oldLine.hasTeam() && newLine.hasTeam()) {
                        // If only the prefix or suffix of a line with a team has changed, just change the team packet information
                        removeTeamPackets(addPackets, oldPos);
                        // When only the prefix or suffix changed on a line that keeps its
                        // position, its content and its team, the fresh team packets are replaced
                        // by a single mode-2 update of the existing team named by the content.
                        addPackets.add(getUpdateTeamPacket(oldLine.content, newLine.prefix, newLine.suffix, newPos));
                        continue;
                    }
                }
                // Otherwise, completely remove the score and team packets
                WrapperPlayServerScoreboardScore removePacket = getScorePacket(oldLine.content, oldLine.scoreboardPosition);
                removePacket.setScoreboardAction(EnumWrappers.ScoreboardAction.REMOVE);
                removalPackets.add(removePacket);
                if (oldLine.hasTeam()) {
                    removalPackets.addAll(getTeamPackets(oldLine.content, oldLine.prefix, oldLine.suffix, oldLine.scoreboardPosition, true));
                }
            }
        }
        // The new lines become the baseline for the next render; an existing wrapper is updated in
        // place rather than replaced.
        if (activeScoreboardWrapper == null) {
            activeScoreboardWrapper = new ActiveScoreboardWrapper(id, title, lines);
            playerMapContents.put(player.getUniqueId(), activeScoreboardWrapper);
        } else {
            activeScoreboardWrapper.setTitle(title);
            activeScoreboardWrapper.setTextLines(lines);
        }
        sendPacket(player, addPackets, removalPackets);
    }

    /**
     * Marks the player as not showing, so the next render creates the objective again. It then
     * queues removal of the display, the objective (mode 1), every stored score and any stored
     * team, and drops the stored lines so the next render has no baseline.
     */
    public void removeScoreboard(Player player) {
        SPlayer sPlayer = SPlayer.get(player);
        sPlayer.setScoreboardShowing(false);


        List<AbstractPacket> removalPackets = new LinkedList<>();

        WrapperPlayServerScoreboardDisplayObjective displayPacket = new WrapperPlayServerScoreboardDisplayObjective();
        displayPacket.setScoreName("GoliathBoard");
        displayPacket.setPosition(1); // 1 = side scoreboard
        removalPackets.add(displayPacket);

        // Remove GoliathBoard Objective Packet (removes the scoreboard from the player)
        WrapperPlayServerScoreboardObjective packet = new WrapperPlayServerScoreboardObjective();
        packet.setDisplayName("");
        packet.setMode(1);
        packet.setName("GoliathBoard");
        packet.setHealthDisplay("integer");
        removalPackets.add(packet);

        UUID uuid = player.getUniqueId();
        if (playerMapContents.containsKey(uuid)) {
            ActiveScoreboardWrapper activeScoreboardWrapper = playerMapContents.get(uuid);
            List<ScoreboardLine> scoreboardLines = activeScoreboardWrapper.getScoreboardLines();
            if (scoreboardLines != null && !scoreboardLines.isEmpty()) {
                scoreboardLines.forEach(oldLine -> {
                    WrapperPlayServerScoreboardScore removePacket = getScorePacket(oldLine.content, 0);
                    removePacket.setScoreboardAction(EnumWrappers.ScoreboardAction.REMOVE);
                    removalPackets.add(removePacket);
                    if (oldLine.hasTeam()) {
                        removalPackets.addAll(getTeamPackets(oldLine.content, oldLine.prefix, oldLine.suffix, oldLine.scoreboardPosition, true));
                    }
                });
            }
            playerMapContents.remove(player.getUniqueId());
        }
        // Only removals are sent here; sendPacket skips the null add list.
        sendPacket(player, null, removalPackets);
    }

    /**
     * Splits a rendered line into a prefix, a score name and a suffix of at most 16 characters
     * each, records the result and queues its packets. A 20-character line becomes content 0–15
     * and suffix 16–19. A 40-character line becomes prefix 0–15, content 16–31 and suffix 32–39,
     * and anything past 48 characters is cut off. Team packets are queued only when a prefix or
     * suffix exists.
     */
    private void addModifiedLine(String lineContent, int score, List<AbstractPacket> scores, List<ScoreboardLine> scoreboardLines) {
        String prefixLine = "";
        String suffixLine = "";
        // Split line if it's a certain length
        if (lineContent.length() > 16) {
            // Break string up into prefix, content and suffix if the total line becomes greater than 32
            if (lineContent.length() > 32) {
                prefixLine = lineContent.substring(0, 16);
                suffixLine = lineContent.substring(32, Math.min(48, lineContent.length()));
                lineContent = lineContent.substring(16, 32);
            } else {
                suffixLine = lineContent.substring(16);
                lineContent = lineContent.substring(0, 16);
            }
        }

        // An empty or single-space line with no prefix or suffix takes the filler for its score,
        // so several blank lines get distinct score names instead of sharing one.
        if (prefixLine.isEmpty() && suffixLine.isEmpty() && (lineContent.isEmpty() || lineContent.equals(" "))) {
            lineContent = SPACE_FILLERS.get(score);
        }

        scoreboardLines.add(new ScoreboardLine(prefixLine, lineContent, suffixLine, score));
        scores.add(getScorePacket(lineContent, score));
        if (!(prefixLine.isEmpty() && suffixLine.isEmpty())) {
            scores.addAll(getTeamPackets(lineContent, prefixLine, suffixLine, score, false));
        }
    }

    /**
     * Builds a CHANGE score on the GoliathBoard objective; callers switch the action to REMOVE
     * when deleting.
     */
    private WrapperPlayServerScoreboardScore getScorePacket(String scoreName, int scoreValue) {
        WrapperPlayServerScoreboardScore packet = new WrapperPlayServerScoreboardScore();
        packet.setObjectiveName("GoliathBoard");
        packet.setScoreboardAction(EnumWrappers.ScoreboardAction.CHANGE);
        packet.setScoreName(scoreName);
        packet.setValue(scoreValue);
        return packet;
    }

    /**
     * Mode 2 edits an existing team, named by the line content, to carry the new prefix and
     * suffix; a null prefix or suffix is sent as an empty string.
     */
    private AbstractPacket getUpdateTeamPacket(String lineContent, String prefix, String suffix, int scoreboardPosition) {
        WrapperPlayServerScoreboardTeam updatePacket = new WrapperPlayServerScoreboardTeam();
        updatePacket.setName(lineContent);
        if (prefix == null) {
            prefix = "";
        }
        if (suffix == null) {
            suffix = "";
        }
        updatePacket.setMode(2);
        // Add prefix and suffix
        updatePacket.setPrefix(prefix);
        updatePacket.setSuffix(suffix);
        updatePacket.setNameTagVisibility("always");
        updatePacket.setScoreboardPosition(scoreboardPosition);
        return updatePacket;
    }

    /**
     * Each team is named after the score name it carries. With remove set, only a mode-1 removal
     * is returned. Otherwise the list holds a mode-0 create, which carries the prefix, the suffix
     * and the line content as its single member, followed by a mode-2 update with the same prefix
     * and suffix plus name tag visibility.
     */
    private List<AbstractPacket> getTeamPackets(String lineContent, String prefix, String suffix, int scoreboardPosition, boolean remove) {
        WrapperPlayServerScoreboardTeam createPacket = new WrapperPlayServerScoreboardTeam();
        createPacket.setName(lineContent);
        createPacket.setScoreboardPosition(scoreboardPosition);
        if (remove) {
            createPacket.setMode(1);
            return Collections.singletonList(createPacket);
        } else {
            createPacket.setMode(0);
        }

        WrapperPlayServerScoreboardTeam updatePacket = new WrapperPlayServerScoreboardTeam();
        updatePacket.setName(lineContent);
        if (prefix == null) {
            prefix = "";
        }
        if (suffix == null) {
            suffix = "";
        }
        updatePacket.setMode(2);
        updatePacket.setScoreboardPosition(scoreboardPosition);
        // Add prefix and suffix
        updatePacket.setPrefix(prefix);
        createPacket.setPrefix(prefix);
        updatePacket.setSuffix(suffix);
        createPacket.setSuffix(suffix);
        updatePacket.setNameTagVisibility("always");

        createPacket.setPlayers(Collections.singletonList(lineContent));

        return Arrays.asList(createPacket, updatePacket);
    }

    /**
     * Removals go out before additions, so a removal from the comparison can't delete a score or
     * team that the same frame adds again under the same name. Either list may be null.
     */
    private void sendPacket(Player player, List<AbstractPacket> addPackets, List<AbstractPacket> removalPackets) {
        if (removalPackets != null) {
            for (AbstractPacket packet : removalPackets) {
                packet.sendPacket(player);
            }
        }

        if (addPackets != null) {
            for (AbstractPacket packet : addPackets) {
                packet.sendPacket(player);
            }
        }
    }

    /**
     * Removes from the given list every team packet whose stored position matches, leaving score
     * packets untouched. Iterating over a copy lets packets::remove change the original list
     * without a concurrent modification error.
     */
    private void removeTeamPackets(List<AbstractPacket> packets, int position) {
        new ArrayList<>(packets).stream()
                .filter(abstractPacket -> abstractPacket instanceof WrapperPlayServerScoreboardTeam)
                .map(abstractPacket -> (WrapperPlayServerScoreboardTeam) abstractPacket)
                .filter(wrapperPlayServerScoreboardTeam -> wrapperPlayServerScoreboardTeam.getScoreboardPosition() == position)
                .forEach(packets::remove);
    }

}
