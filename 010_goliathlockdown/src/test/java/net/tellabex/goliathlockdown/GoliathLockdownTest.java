/*
 * Checks the lockdown commands and their effects on a started server with an op Admin and a plain
 * Steve. The plugin starts disabled, so start marks it enabled and then runs onEnableInner and
 * onEnablePost in that order before anyone joins. A /fly command registered in start counts its
 * runs in flyRuns, which shows whether the lockdown let a command through. stop deletes the stored
 * config, so the blacklist, the chat toggle and the lockdown state start empty in the next test.
 */
package net.tellabex.goliathlockdown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import net.tellabex.goliathlockdown.entity.Conf;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GoliathLockdownTest {
    private Server server;
    private Player admin;
    private Player steve;
    /**
     * Counts executions of /fly. A blocked command leaves it unchanged.
     */
    private int flyRuns;

    /** The licence check refuses, so the test runs what follows it; "/fly" is a command that counts its runs. */
    @BeforeEach
    void start() {
        server = Server.start(new File("."), "GoliathLockdown");
        GoliathLockdown plugin = GoliathLockdown.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
        server.getCommandMap().register("test", new Command("fly") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                flyRuns++;
                return true;
            }
        });
        admin = server.join("Admin");
        admin.setOp(true);
        steve = server.join("Steve");
    }

    @AfterEach
    void stop() {
        server.shutdown();
        // The config is stored under mstore and outlasts shutdown. Without this delete, a lockdown
        // or blacklist entry from one test would still be in force in the next.
        new File("mstore/goliathlockdown_conf/instance.json").delete();
    }

    @Test
    void lockdownTogglesAndBroadcasts() {
        admin.chat("/lockdown");
        assertTrue(Conf.get().isLockdownEnabled());
        // Steve holds no lockdown permission yet still gets the broadcast, so it goes to every
        // online player.
        assertTrue(steve.getReceived().contains("LOCKDOWN » A server lockdown has been enabled."), steve.getReceived());
        admin.chat("/lockdown");
        assertFalse(Conf.get().isLockdownEnabled());
        assertTrue(steve.getReceived().contains("has been disabled."));
    }

    @Test
    void lockdownNeedsPermission() {
        steve.chat("/lockdown");
        assertFalse(Conf.get().isLockdownEnabled());
        assertTrue(steve.getReceived().contains("You don't have permission"), steve.getReceived());
        // goliathlockdown.use lets Steve past the base command, but add also checks
        // goliathlockdown.admin.
        steve.setPermission("goliathlockdown.use", true);
        steve.chat("/lockdown add /fly");
        assertTrue(Conf.get().getCommandsToBlock().isEmpty(), "a subcommand also needs goliathlockdown.admin");
        assertTrue(steve.getReceived().contains("You don't have permission to add a command to the lockdown blacklist."), steve.getReceived());
    }

    @Test
    void blacklistedCommandsBlockedDuringLockdown() {
        // Entries are command prefixes written with the slash. The entry blocks nothing until a
        // lockdown is turned on, as the first /fly run shows.
        admin.chat("/lockdown add /fly");
        assertTrue(admin.getReceived().contains("You have added the command /fly to the blacklist."), admin.getReceived());
        steve.chat("/fly");
        assertEquals(1, flyRuns, "no lockdown yet");
        admin.chat("/lockdown");
        // Matching ignores case and trailing arguments: "/FLY on" is caught by the /fly entry.
        steve.chat("/FLY on");
        assertEquals(1, flyRuns, "blocked during the lockdown");
        // Admin is op and so holds the bypass permission.
        admin.chat("/fly");
        assertEquals(2, flyRuns, "the bypass permission passes");
        admin.chat("/lockdown remove /fly");
        assertTrue(admin.getReceived().contains("You have removed the command /fly from the blacklist."));
        steve.chat("/fly");
        assertEquals(3, flyRuns);
    }

    @Test
    void listPagesTheBlacklist() {
        // Ten entries at eight per page make two pages: /cmd1 to /cmd8 on page 1, /cmd9 and /cmd10
        // on page 2.
        for (int i = 1; i <= 10; i++) admin.chat("/lockdown add /cmd" + i);
        admin.getMessages().clear();
        admin.chat("/lockdown list");
        assertTrue(admin.getReceived().contains("Blacklisted Commands 1/2"), admin.getReceived());
        // Each entry ends its own line, so the trailing newline pins an exact entry. Without it,
        // "/cmd1" would also match inside "/cmd10".
        assertTrue(admin.getReceived().contains("/cmd8\n"));
        assertFalse(admin.getReceived().contains("/cmd9\n"));
        admin.chat("/lockdown list 2");
        assertTrue(admin.getReceived().contains("/cmd10\n"));
        // Page 3 is past the last page and "x" is not a number; each gets its own refusal.
        admin.chat("/lockdown list 3");
        assertTrue(admin.getReceived().contains("Invalid page. Must be between 1 and 2."), admin.getReceived());
        admin.chat("/lockdown list x");
        assertTrue(admin.getReceived().contains("\"x\" is not a whole number."), admin.getReceived());
    }

    @Test
    void chatBlockedDuringLockdownWithToggle() {
        // The chat toggle is a separate switch. It blocks chat only while a lockdown is on, as
        // "hello" getting through before /lockdown shows.
        admin.chat("/lockdown chat true");
        assertTrue(admin.getReceived().contains("You have just toggled chat lockdown to enabled during a lockdown."), admin.getReceived());
        steve.chat("hello");
        assertTrue(admin.getReceived().contains("hello"), "no lockdown yet");
        admin.chat("/lockdown");
        // During the lockdown Steve's message reaches no one, while Admin, as op, can still chat.
        steve.chat("quiet please");
        assertFalse(admin.getReceived().contains("quiet please"));
        admin.chat("still here");
        assertTrue(steve.getReceived().contains("still here"), "the bypass permission passes");
        admin.chat("/lockdown chat false");
        steve.chat("back");
        assertTrue(admin.getReceived().contains("back"));
        // The chat argument must parse as true or false.
        admin.chat("/lockdown chat maybe");
        assertTrue(admin.getReceived().contains("\"maybe\" is not true or false."), admin.getReceived());
    }

    @Test
    void helpAndMissingInput() {
        admin.chat("/lockdown help");
        assertTrue(admin.getReceived().contains("/lockdown add <commandPrefix> Add a command to the lockdown blacklist"), admin.getReceived());
        // add without its prefix is refused, and nothing is added.
        admin.chat("/lockdown add");
        assertTrue(admin.getReceived().contains("Not enough command input."), admin.getReceived());
    }
}
