/*
 * Test setup for the booster plug-in. It wipes the store and plug-in folders and starts a
 * simulated server with three fixed plug-ins plus any extras. It then runs by hand the enable
 * steps that the refused licence checks skipped. The sky-block plug-in's inner and post steps run
 * first, the server ticks twice, and only then do the booster steps run. islander uses a started
 * server to give a player an island through the real chat command.
 */
package net.tellabex.goliathboosters;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.tellabex.goliathskyblock.GoliathSkyBlock;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The start the booster tests share: a clean server folder, GoliathSkyBlock (a hard dependency) and GoliathBoosters
 * loaded with the named other plug-ins, both licence checks refusing, then what follows the checks run. GoliathStacker,
 * also licence-gated, is only marked enabled, so that the boosters' integration with it turns on.
 */
final class BoosterTests {
    /**
     * Only static helpers live here, so the constructor is private and never called.
     */
    private BoosterTests() { }

    static Server start(String... others) {
        delete(new File("mstore"));
        delete(new File("plugins"));
        // The three fixed names fill the first slots, so the array is three longer than others;
        // with no extras it holds only those three.
        String[] names = new String[others.length + 3];
        names[0] = "Vault";
        names[1] = "GoliathSkyBlock";
        names[2] = "GoliathBoosters";
        System.arraycopy(others, 0, names, 3, others.length);
        Server server = Server.start(new File("."), names);
        GoliathSkyBlock skyBlock = GoliathSkyBlock.get();
        GoliathBoosters boosters = GoliathBoosters.get();
        assertFalse(skyBlock.isEnabled(), "GoliathSkyBlock's licence check refuses");
        assertFalse(boosters.isEnabled(), "the licence check refuses");
        // getPlugin gives null when GoliathStacker was not among the extras, which is why the mark
        // is guarded.
        JavaPlugin stacker = (JavaPlugin) Bukkit.getPluginManager().getPlugin("GoliathStacker");
        if (stacker != null) stacker.markEnabled();
        boosters.markEnabled();
        skyBlock.markEnabled();
        skyBlock.onEnableInner();
        skyBlock.onEnablePost();
        // Two ticks pass between the sky-block post step and the booster inner step, so the
        // boosters start after sky-block's scheduled start-up work has had a chance to run.
        server.tick(2);
        boosters.onEnableInner();
        boosters.onEnablePost();
        return server;
    }

    /** A player with an island of their own, made by /is create. */
    static Player islander(Server server, String name) {
        Player player = server.join(name);
        // Grants exactly the two nodes the create command checks, and nothing more.
        for (String node : new String[] {"basecommand", "create"}) player.setPermission("goliathskyblock." + node, true);
        player.chat("/is create " + name + "sIsle");
        server.tick(10);
        return player;
    }

    /**
     * Deletes deepest paths first: reverse order of the walk puts children before their
     * directories. A missing path is a no-op, and a walk failure becomes an unchecked
     * IllegalStateException.
     */
    static void delete(File file) {
        if (!file.exists()) return;
        try (Stream<Path> paths = Files.walk(file.toPath())) {
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
