/*
 * Checks the void rescue with a fresh server with Essentials for every test. A stone block sits at
 * y 63 under (0, 0), the player moves through server.move, and the tests assert where the player
 * ends up. Each test starts with default Conf values, because stop deletes the saved settings
 * file.
 */
package org.melrato.warvoidtp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.melrato.warvoidtp.entity.Conf;

class WarVoidTPTest {
    private Server server;
    private World world;
    private Player player;

    /** The licence check refuses, so the test runs what follows it; Essentials answers the fallback "spawn <player>". */
    @BeforeEach
    void start() {
        server = Server.start(new File("."), "WarVoidTP", "Essentials");
        WarVoidTP plugin = WarVoidTP.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
        world = server.getWorld("world");
        // Stone at y 63 lets a player stand at y 64 on it. Moving there is what makes it the last
        // block stood on.
        world.getBlockAt(0, 63, 0).setType(Material.STONE);
        player = server.join("Steve");
        player.teleport(new Location(world, 0.5, 65, 0.5));
    }

    @AfterEach
    void stop() {
        server.shutdown();
        // Removes the saved settings so a change such as teleportToLastLocation = false does not
        // carry into the next test.
        new File("mstore/warvoidtp_conf/instance.json").delete();
    }

    @Test
    void fallBelowThresholdReturnsToLastBlockStoodOn() {
        // The move onto the stone records it. The following move to y 10 is above threshold 0, so
        // the player is left where they are.
        server.move(player, new Location(world, 0.5, 64, 0.5));
        player.setFallDistance(30);
        server.move(player, new Location(world, 3.5, 10, 0.5));
        assertEquals(3, player.getLocation().getBlockX(), "above the threshold nothing happens");
        // At y -1 the player is below the threshold. They are put back at (0.5, 64, 0.5), and the
        // fall distance of 30 goes to 0.
        server.move(player, new Location(world, 3.5, -1, 0.5));
        assertEquals(new Location(world, 0.5, 64, 0.5), player.getLocation());
        assertEquals(0, player.getFallDistance());
    }

    @Test
    void fallFromTheBlockStoodOnReturnsToIt() {
        Player alex = server.join("Alex");
        world.getBlockAt(5, 63, 0).setType(Material.STONE);
        Location on = new Location(world, 5.5, 64, 0.5);
        server.move(alex, on);
        // Alex falls straight down from the stone he stood on to y -3 and returns to exactly that
        // spot.
        server.move(alex, new Location(world, 5.5, -3, 0.5));
        assertEquals(on, alex.getLocation());
    }

    @Test
    void noKnownBlockOrOptionOffSendsToSpawn() {
        Location spawn = world.getSpawnLocation();
        // Steve has only been teleported, never moved onto a block, so no last block is known and
        // he goes to the world spawn.
        server.move(player, new Location(world, 3.5, -1, 0.5));
        assertEquals(spawn, player.getLocation());

        world.getBlockAt(5, 63, 0).setType(Material.STONE);
        server.move(player, new Location(world, 5.5, 64, 0.5));
        // Even once a block is known, turning the option off sends the player to spawn.
        Conf.get().teleportToLastLocation = false;
        server.move(player, new Location(world, 3.5, -2, 0.5));
        assertEquals(spawn, player.getLocation());
    }

    @Test
    void worldNotListedIsLeftAlone() {
        // The whitelist holds only "world", so in "other" a fall to y -5 is left alone.
        World other = server.createWorld(new org.bukkit.WorldCreator("other"));
        player.teleport(new Location(other, 3.5, 10, 0.5));
        server.move(player, new Location(other, 3.5, -5, 0.5));
        assertEquals(-5, player.getLocation().getBlockY());
    }
}
