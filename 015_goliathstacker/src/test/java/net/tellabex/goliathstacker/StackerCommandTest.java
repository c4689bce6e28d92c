/*
 * Drives the /stacker commands through a simulated server as one admin player, checking the help
 * text, the totals, killall for all worlds or one named world, and the spawner log toggle for
 * oneself, another player and the console. One server is shared by the whole class. It is started
 * with spawner logs on and no skyblock plug-in, and a second world, "other", is created so that
 * world filtering can be checked. Before each test both stack engines are destroyed and Steve's
 * messages are cleared, so counts and received text cover only what that test did. The toggle
 * state in StackerToggleLogCmd is never reset, so the togglelog test expects Steve to start
 * untoggled.
 */
package net.tellabex.goliathstacker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.tellabex.goliathstacker.cmd.stacker.StackerToggleLogCmd;
import net.tellabex.goliathstacker.engine.ItemStackEntityEngine;
import net.tellabex.goliathstacker.engine.MobStackEngine;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * /stacker help (admin only), /stacker killall [world], /stacker togglelog [mode] [player],
 * /stacker total; with no skyblock plug-in spawner stacking is off.
 */
class StackerCommandTest {
    private static Server server;
    private static Player steve;
    private static World other;

    @BeforeAll
    static void start() {
        // The true turns spawner logs on in the Conf written before start; no other plug-ins are
        // named, so GoliathStacker is the only one loaded.
        server = StackerTests.start(true);
        other = server.createWorld(new WorldCreator("other"));
        steve = server.join("Steve");
        // Only stacker.admin is granted here; stacker.viewlogs.others is given later, mid-test, so
        // the refusal for another player can be checked first.
        steve.setPermission("stacker.admin", true);
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    @BeforeEach
    void clear() {
        // The counts read back by /stacker total and getStacks must start from nothing, or stacks
        // from an earlier test would add to them.
        MobStackEngine.get().destroy();
        ItemStackEntityEngine.get().destroy();
        steve.getMessages().clear();
    }

    @Test
    void noSkyBlockPluginTurnsSpawnerStackingOff() {
        // No skyblock plug-in is loaded, which is also why total reports 0 spawners.
        assertTrue(GoliathStacker.get().isSpawnerStackingDisabled());
    }

    @Test
    void helpListsTheChildrenForAdminsOnly() {
        steve.chat("/stacker");
        String help = steve.getReceived();
        // Each child name is looked for anywhere in the received text, and the whole text is shown
        // if one is missing.
        for (String child : new String[] {"killall", "log", "togglelog", "total"}) assertTrue(help.contains(child), help);

        // Alex has no stacker.admin, so total must not print its "There is currently" report to
        // him.
        Player alex = server.join("Alex");
        alex.chat("/stacker total");
        assertFalse(alex.getReceived().contains("There is currently"), alex.getReceived());
    }

    @Test
    void totalCountsMobsAndItemsInStacks() {
        World world = server.getWorld("world");
        Location at = new Location(world, 10, 64, 10);
        // Three zombies spawned at one spot form one stack, and the diamond drops of 5 and 7 form
        // one item stack of 5 + 7 = 12.
        for (int i = 0; i < 3; i++) StackerTests.spawn(at, EntityType.ZOMBIE, SpawnReason.NATURAL);
        world.dropItem(at, new ItemStack(Material.DIAMOND, 5));
        world.dropItem(at, new ItemStack(Material.DIAMOND, 7));

        steve.chat("/stacker total");
        String received = steve.getReceived();
        assertTrue(received.contains("3 mobs in 1 stacks."), received);
        assertTrue(received.contains("12 items in 1 stacks."), received);
        assertTrue(received.contains("0 spawners in 0 stacks."), received);
    }

    @Test
    void killAllKillsEveryStack() {
        Location at = new Location(server.getWorld("world"), 10, 64, 10);
        LivingEntity zombie = StackerTests.spawn(at, EntityType.ZOMBIE, SpawnReason.NATURAL);
        Item item = at.getWorld().dropItem(at, new ItemStack(Material.DIAMOND, 5));

        // With no world given, killall counts stacks rather than entities: here one mob stack and
        // one item stack.
        steve.chat("/stacker killall");
        assertTrue(steve.getReceived().contains("You have just killed 1 item stacks and 1 mob stacks."), steve.getReceived());
        assertTrue(zombie.isDead());
        assertTrue(item.isDead());
        assertEquals(0, MobStackEngine.get().getStacks());
    }

    @Test
    void killAllInAWorldKillsThatWorldsStacksOnly() {
        Location here = new Location(server.getWorld("world"), 10, 64, 10);
        Location there = new Location(other, 10, 64, 10);
        LivingEntity zombie = StackerTests.spawn(here, EntityType.ZOMBIE, SpawnReason.NATURAL);
        Item item = here.getWorld().dropItem(here, new ItemStack(Material.DIAMOND, 5));
        LivingEntity otherZombie = StackerTests.spawn(there, EntityType.ZOMBIE, SpawnReason.NATURAL);

        // "world" is the default world's name. The zombie in "other" is not touched, which is why
        // one mob stack is still left at the end.
        steve.chat("/stacker killall world");
        assertTrue(steve.getReceived().contains("You have just killed 1 item stacks and 1 mob stacks."), steve.getReceived());
        // the mobs and items are gone from the world, as the message says
        assertTrue(zombie.isDead());
        assertTrue(item.isDead());
        assertFalse(here.getWorld().getEntities().contains(zombie));
        assertFalse(otherZombie.isDead());
        assertEquals(1, MobStackEngine.get().getStacks());

        steve.getMessages().clear();
        // An unknown world name gets an error message instead of a kill.
        steve.chat("/stacker killall nowhere");
        assertTrue(steve.getReceived().contains("No world matching"), steve.getReceived());
    }

    @Test
    void toggleLogFlipsTheModeAndNeedsPermissionForOthers() {
        // With no arguments the mode flips: off to on here, then back to off on the second call.
        steve.chat("/stacker togglelog");
        assertTrue(StackerToggleLogCmd.get().isToggled(steve));
        assertTrue(steve.getReceived().contains("You have just toggled spawner log mode to enabled."), steve.getReceived());
        assertTrue(steve.getReceived().contains("Right click a spawner"), steve.getReceived());
        steve.chat("/stacker togglelog");
        assertFalse(StackerToggleLogCmd.get().isToggled(steve));

        Player bob = server.join("Bob");
        bob.getMessages().clear();
        // Mode true with target Bob is refused while Steve lacks stacker.viewlogs.others, and Bob
        // receives nothing.
        steve.chat("/stacker togglelog true Bob");
        assertFalse(StackerToggleLogCmd.get().isToggled(bob), "needs stacker.viewlogs.others");
        assertEquals("", bob.getReceived());
        steve.setPermission("stacker.viewlogs.others", true);
        steve.chat("/stacker togglelog true Bob");
        assertTrue(StackerToggleLogCmd.get().isToggled(bob));
        assertTrue(bob.getReceived().contains("toggled spawner log mode to enabled"), bob.getReceived());

        server.getConsoleSender().getMessages().clear();
        // The console has no player of its own, so togglelog without a player name is refused.
        server.dispatchCommand(server.getConsoleSender(), "stacker togglelog");
        assertTrue(String.join("\n", server.getConsoleSender().getMessages()).contains("You must provide a player"), server.getConsoleSender().getMessages().toString());
    }
}
