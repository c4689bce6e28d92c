/*
 * Checks that the CrashLimiter plugin kicks a player who sends too many arm swings, interactions
 * or hotbar switches within a time window. Each test writes a limit and a window in milliseconds
 * to config.yml, starts the server, joins one player and fires the events directly. The kick
 * message begins with a letter that tells which counter tripped.
 */
package me.headshot.crashlimiter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CrashLimiterTest {
    private Server server;

    /** Starts the server with the plug-in, its config.yml written first with these limits and windows. */
    private Player start(String config) throws IOException {
        File folder = new File("plugins/CrashLimiter");
        // Files.writeString does not create parent folders, so the plugin folder must exist first.
        folder.mkdirs();
        Files.writeString(new File(folder, "config.yml").toPath(), config);
        server = Server.start(new File("."), "CrashLimiter");
        return server.join("Flooder");
    }

    @AfterEach
    void stop() {
        server.shutdown();
        // Removing the file keeps one test's limits from reaching the next.
        new File("plugins/CrashLimiter/config.yml").delete();
    }

    @Test
    void armSwingFloodKicks() throws IOException {
        Player player = start("arm-animation-limit: 3\narm-animation-time: 60000\n");
        // A limit of 3 lets three swings through within the window, and the fourth causes the
        // kick.
        for (int i = 0; i < 3; i++) server.getPluginManager().callEvent(new PlayerAnimationEvent(player));
        assertNull(player.getKickMessage(), "three swings are within the limit");
        server.getPluginManager().callEvent(new PlayerAnimationEvent(player));
        assertEquals("A Too many packets!", player.getKickMessage());
    }

    @Test
    void interactFloodKicks() throws IOException {
        Player player = start("interact-limit: 2\ninteract-time: 60000\n");
        // Four interactions against a limit of two go past it within the window.
        for (int i = 0; i < 4; i++) server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null, null, null));
        assertEquals("I Too many packets!", player.getKickMessage());
    }

    @Test
    void hotbarSwitchFloodKicks() throws IOException {
        Player player = start("switch-limit: 2\nswitch-time: 60000\n");
        for (int i = 0; i < 4; i++) server.getPluginManager().callEvent(new PlayerItemHeldEvent(player, i, i + 1));
        assertEquals("S Too many packets!", player.getKickMessage());
        // The kick also removes the player, so no one is left online.
        assertEquals(0, server.getOnlinePlayers().size());
    }

    @Test
    void aNewWindowStartsTheCountAgain() throws IOException, InterruptedException {
        Player player = start("switch-limit: 2\nswitch-time: 100\n");
        for (int i = 0; i < 2; i++) server.getPluginManager().callEvent(new PlayerItemHeldEvent(player, i, i + 1));
        // The sleep lasts longer than the 100 ms window, so the earlier switches no longer count
        // against the ones that follow.
        Thread.sleep(200);
        for (int i = 0; i < 3; i++) server.getPluginManager().callEvent(new PlayerItemHeldEvent(player, i, i + 1));
        assertNull(player.getKickMessage());
    }
}
