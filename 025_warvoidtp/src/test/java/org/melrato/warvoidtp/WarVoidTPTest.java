package org.melrato.warvoidtp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.melrato.warvoidtp.entity.Conf;

class WarVoidTPTest {
    private Server server;
    private World world;
    private Player player;
    private final List<String> spawnRuns = new ArrayList<>();

    /** The licence check refuses, so the test runs what follows it; a "spawn" command records its runs. */
    @BeforeEach
    void start() {
        server = Server.start(new File("."), "WarVoidTP");
        WarVoidTP plugin = WarVoidTP.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
        server.getCommandMap().register("test", new Command("spawn") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                spawnRuns.add(sender.getName() + " " + String.join(" ", args));
                return true;
            }
        });
        world = server.getWorld("world");
        world.getBlockAt(0, 63, 0).setType(Material.STONE);
        player = server.join("Steve");
        player.teleport(new Location(world, 0.5, 65, 0.5));
    }

    @AfterEach
    void stop() {
        server.shutdown();
        new File("mstore/warvoidtp_conf/instance.json").delete();
    }

    @Test
    void fallBelowThresholdReturnsToLastBlockStoodOn() {
        server.move(player, new Location(world, 0.5, 64, 0.5));
        player.setFallDistance(30);
        server.move(player, new Location(world, 3.5, 10, 0.5));
        assertEquals(3, player.getLocation().getBlockX(), "above the threshold nothing happens");
        server.move(player, new Location(world, 3.5, -1, 0.5));
        assertEquals(new Location(world, 0.5, 64, 0.5), player.getLocation());
        assertEquals(0, player.getFallDistance());
        assertTrue(spawnRuns.isEmpty());
    }

    @Test
    void fallFromTheBlockStoodOnReturnsToIt() {
        Player alex = server.join("Alex");
        world.getBlockAt(5, 63, 0).setType(Material.STONE);
        Location on = new Location(world, 5.5, 64, 0.5);
        server.move(alex, on);
        server.move(alex, new Location(world, 5.5, -3, 0.5));
        assertEquals(on, alex.getLocation());
    }

    @Test
    void noKnownBlockOrOptionOffRunsSpawn() {
        server.move(player, new Location(world, 3.5, -1, 0.5));
        assertEquals(List.of("CONSOLE Steve"), spawnRuns);

        server.move(player, new Location(world, 0.5, 64, 0.5));
        Conf.get().teleportToLastLocation = false;
        server.move(player, new Location(world, 3.5, -2, 0.5));
        assertEquals(2, spawnRuns.size());
        assertEquals(-2, player.getLocation().getBlockY());
    }

    @Test
    void worldNotListedIsLeftAlone() {
        World other = server.createWorld(new org.bukkit.WorldCreator("other"));
        player.teleport(new Location(other, 3.5, 10, 0.5));
        server.move(player, new Location(other, 3.5, -5, 0.5));
        assertEquals(-5, player.getLocation().getBlockY());
        assertTrue(spawnRuns.isEmpty());
    }

    @Test
    void confIsStoredAndLoadedBack() {
        assertTrue(new File("mstore/warvoidtp_conf/instance.json").isFile());
        Conf.get().yThreshold = 20;
        Conf.get().changed();
        server.shutdown();
        start();
        assertEquals(20, Conf.get().yThreshold);
    }
}
