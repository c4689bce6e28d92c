/*
 * Static helpers shared by the test classes. They read the title and lines of a player's client
 * sidebar with colour codes stripped, and write board JSON files into the store folder that the
 * plug-in loads boards from. They also delete whole folders between runs and supply a check class
 * whose answer the tests control through the VIPS set.
 */
package net.tellabex.goliathscoreboard;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Test helpers: the sidebar a stand-in player's client shows, stored boards written as an admin would, and the check
 * method that test boards are assigned to.
 */
public class Boards {
    /** The players for whom TestCheck.isVip answers true. */
    public static final Set<String> VIPS = new HashSet<>();

    /** A check class as check-assigned boards name it: a static get() and a Boolean method of a Player. */
    public static class TestCheck {
        private static final TestCheck i = new TestCheck();
        public static TestCheck get() { return i; }

        /**
         * Reads VIPS at call time, so adding or removing a name changes the answer the next time
         * the check runs.
         */
        public boolean isVip(Player player) { return VIPS.contains(player.getName()); }
    }

    public static String title(Player player) {
        String title = player.getClientScoreboard().getSidebarTitle();
        // A null title is passed through, so tests can assert that no sidebar is shown.
        return title == null ? null : ChatColor.stripColor(title);
    }

    public static List<String> lines(Player player) {
        // Rows come back in the order the client sidebar lists them, each with its colour codes
        // removed.
        return player.getClientScoreboard().getSidebarLines().stream().map(ChatColor::stripColor).collect(Collectors.toList());
    }

    public static File confFile(String id) {
        // A path relative to the working directory, with one JSON file per board id.
        return new File("mstore/goliathscoreboard_scoreboards/" + id + ".json");
    }

    /** Writes a stored board (the fields of ScoreboardConf, as JSON). */
    public static void writeConf(String id, String json) throws IOException {
        File file = confFile(id);
        // Creates the store folder first, so a board can be written before the server has ever
        // started.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public static void deleteTree(File dir) throws IOException {
        if (!dir.exists()) return;
        try (Stream<Path> walk = Files.walk(dir.toPath())) {
            // Reverse order lists children before their parents, so each directory is already
            // empty when its turn to be deleted comes. The results of delete are not checked.
            walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

}
