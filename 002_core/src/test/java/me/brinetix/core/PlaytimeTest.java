/*
 * Checks /playtime and the tracking behind it. Playtime is kept in the plugin's config as
 * milliseconds under the player's UUID string, added to when the player quits, and shown in days,
 * hours, minutes and seconds. Tests either set that value directly or join, sleep and quit to
 * create a session, then check the reply or the stored number.
 */
package me.brinetix.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * /playtime [player] and the playtime tracking between join and quit.
 */
class PlaytimeTest {
    private Server server;

    /**
     * Deletes the plugins folder depth-first: sorting the walk in reverse puts each file ahead of
     * its folder, so every folder is empty when its turn comes. The other test classes also call
     * this before starting a server.
     */
    static void clean() throws Exception {
        File plugins = new File("plugins");
        if (plugins.exists()) Files.walk(plugins.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
    }

    @BeforeEach
    void start() throws Exception {
        clean();
        server = Server.start(new File("."), "TropicalCore");
    }

    @AfterEach
    void stop() { server.shutdown(); }

    @Test
    void ownPlaytimeIsFormatted() {
        Player steve = server.join("Steve");
        // 90061000 ms is 90061 s: 86400 for one day, 3600 for one hour, 60 for one minute and 1
        // second, each unit singular.
        Core.getInstance().getConfig().set(steve.getUniqueId().toString(), 90061000L);
        steve.chat("/playtime");
        assertTrue(steve.getReceived().contains("Your playtime: 1 day 1 hour 1 minute 1 second"), steve.getReceived());
    }

    @Test
    void formatWithoutPluralS() {
        Player steve = server.join("Steve");
        // With the plural flag off, 7200000 ms, which is two hours, reads "2 hour".
        Core.getInstance().getConfig().set("playtime-settings.add-s-to-end", false);
        Core.getInstance().getConfig().set(steve.getUniqueId().toString(), 7200000L);
        steve.chat("/playtime");
        assertTrue(steve.getReceived().contains("Your playtime: 2 hour"), steve.getReceived());
    }

    @Test
    void othersPlaytimeNeedsPermission() {
        Player alex = server.join("Alex");
        Core.getInstance().getConfig().set(alex.getUniqueId().toString(), 120000L);
        // Quitting makes the lookup by name find an offline player; the few milliseconds the
        // session adds stay under a second, so the reply still reads 2 minutes.
        server.quit(alex);
        Player steve = server.join("Steve");
        steve.chat("/playtime Alex");
        assertTrue(steve.getReceived().contains("You do not have permission."), steve.getReceived());
        steve.setPermission("playtime.viewothers", true);
        steve.chat("/playtime Alex");
        assertTrue(steve.getReceived().contains("Alex's playtime: 2 minutes"), steve.getReceived());
    }

    @Test
    void errorPaths() {
        Player steve = server.join("Steve");
        // A name that was never seen, an extra argument and a console sender each get their own
        // reply.
        steve.chat("/playtime Nobody");
        assertTrue(steve.getReceived().contains("Player Nobody was not found."), steve.getReceived());
        steve.chat("/playtime a b");
        assertTrue(steve.getReceived().contains("Usage: /playtime [player]"), steve.getReceived());
        server.dispatchCommand(server.getConsoleSender(), "playtime");
        assertTrue(server.getConsoleSender().getMessages().contains("This command can't be used by console."));
    }

    @Test
    void sessionsAreAddedUpAndSaved() throws Exception {
        Player steve = server.join("Steve");
        String id = steve.getUniqueId().toString();
        // The sleep makes the session last at least 30 ms, and quitting adds it to the stored
        // total.
        Thread.sleep(30);
        server.quit(steve);
        long first = Core.getInstance().getConfig().getLong(id);
        assertTrue(first >= 30, "first session " + first);
        server.join("Steve");
        Thread.sleep(30);
        server.quit(server.getPlayerExact("Steve"));
        // Reading the file from disk proves the total was saved, and it must also match the value
        // in the live config.
        long total = YamlConfiguration.loadConfiguration(new File("plugins/TropicalCore/config.yml")).getLong(id);
        assertTrue(total >= first + 30, "total " + total);
        assertEquals(total, Core.getInstance().getConfig().getLong(id));
    }

    @Test
    void aPlayerOnlineWhenThePluginEnablesIsCounted() throws Exception {
        // The player joins before the plugin loads, so the plugin must start timing players
        // already online when it enables; otherwise the quit would add nothing.
        server.shutdown();
        clean();
        server = new CraftServer(new File("."));
        Player steve = server.join("Steve");
        server.loadPlugins("TropicalCore");
        Thread.sleep(30);
        server.quit(steve);
        long total = Core.getInstance().getConfig().getLong(steve.getUniqueId().toString());
        assertTrue(total >= 30, "total " + total);
    }
}
