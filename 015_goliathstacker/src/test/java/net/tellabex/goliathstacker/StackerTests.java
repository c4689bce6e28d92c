/*
 * Provides the setup and helpers the stacker tests share. start wipes the mstore and plugins
 * folders, writes the Conf JSON into the emptied store, then boots the server with any named
 * plug-ins first and GoliathStacker last. It then runs the enable steps by hand, for
 * GoliathSkyBlock first when asked. spawn mimics the server's spawn path so that stacking
 * listeners see the event. placeSpawner, count and spawnedType work on spawner items and blocks
 * through SilkSpawners and CreatureSpawner state, and databaseUp probes the MariaDB server with
 * the same credentials as the Conf.
 */
package net.tellabex.goliathstacker;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Comparator;
import java.util.stream.Stream;

import com.massivecraft.massivecore.integration.silkspawners.IntegrationSilkSpawners;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;

/**
 * The start the stacker tests share: a clean server folder, a Conf written beforehand (the spawner log's MySQL
 * database of .ci/mariadb, logs on or off), the plug-ins loaded, GoliathStacker's licence check refusing, then what
 * follows the check run.
 */
final class StackerTests {
    private StackerTests() { }

    /**
     * The same string is used as database name, user name and password, both in the Conf and in
     * databaseUp, so both reach the same database.
     */
    static final String DB = "goliathstacker";

    static Server start(boolean logs, String... plugins) {
        return start(logs, false, plugins);
    }

    /** With skyBlock, GoliathSkyBlock (among the plug-ins) is run behind its licence check first. */
    static Server start(boolean logs, boolean skyBlock, String... plugins) {
        // Both folders are deleted before writeConf, because writeConf writes into mstore;
        // deleting afterwards would remove the Conf again.
        delete(new File("mstore"));
        delete(new File("plugins"));
        // For example, logs true ends the JSON with "enableSpawnerLogs":true.
        writeConf("{\"sqlDatabaseName\":\"" + DB + "\",\"sqlDatabaseUsername\":\"" + DB + "\",\"sqlDatabasePassword\":\"" + DB + "\",\"enableSpawnerLogs\":" + logs + "}");
        // Given ("SuperiorSkyblock2"), names becomes [SuperiorSkyblock2, GoliathStacker], so
        // GoliathStacker is always loaded last.
        String[] names = new String[plugins.length + 1];
        System.arraycopy(plugins, 0, names, 0, plugins.length);
        names[plugins.length] = "GoliathStacker";
        Server server = Server.start(new File("."), names);
        if (skyBlock) {
            net.tellabex.goliathskyblock.GoliathSkyBlock skyBlockPlugin = net.tellabex.goliathskyblock.GoliathSkyBlock.get();
            assertFalse(skyBlockPlugin.isEnabled(), "GoliathSkyBlock's licence check refuses");
            skyBlockPlugin.markEnabled();
            skyBlockPlugin.onEnableInner();
            skyBlockPlugin.onEnablePost();
            // Two ticks let work scheduled by GoliathSkyBlock's enable run before GoliathStacker's
            // steps begin.
            server.tick(2);
        }
        GoliathStacker plugin = GoliathStacker.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        // The three steps run in this order: mark enabled, inner enable, post enable.
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
        return server;
    }

    static void writeConf(String json) {
        try {
            File file = new File("mstore/goliathstacker_conf/instance.json");
            // The parent folders must be created because start has just deleted mstore; an
            // IOException is rethrown unchecked so that the test fails.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the MariaDB server that .ci/mariadb starts answers. */
    static boolean databaseUp() {
        // The host can be overridden with a system property and defaults to localhost:3306.
        String host = System.getProperty("massivecore.mysql.host", "localhost:3306");
        // A 2000 ms connect timeout keeps a missing server from stalling, and any exception, a
        // missing driver included, counts as down.
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://" + host + "/" + DB + "?connectTimeout=2000", DB, DB)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A mob spawned for that reason, as the server does it: the spawn event first; cancelled, the mob is gone. */
    static LivingEntity spawn(Location location, EntityType type, CreatureSpawnEvent.SpawnReason reason) {
        // The entity exists before the event so that listeners can act on it. When the event is
        // cancelled it is removed but still returned, so callers can assert on a removed mob.
        LivingEntity entity = new LivingEntity(type, location);
        CreatureSpawnEvent event = new CreatureSpawnEvent(entity, reason);
        org.bukkit.Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) entity.remove();
        return entity;
    }

    /** The player places a spawner item of the type from their hand onto the block below the location. */
    static Block placeSpawner(Server server, Player player, Location location, EntityType type, int inHand) {
        player.setItemInHand(IntegrationSilkSpawners.get().getSpawnerItem(inHand, type));
        Block block = location.getBlock();
        // The block below is passed as the one placed against, as if the player clicked its top
        // face.
        server.place(player, block, block.getRelative(0, -1, 0));
        return block;
    }

    static int count(Player player, EntityType type) {
        int count = 0;
        for (org.bukkit.inventory.ItemStack item : player.getInventory().getContents()) {
            // Empty slots are skipped, and only items whose SilkSpawners type matches add their
            // amounts.
            if (item != null && IntegrationSilkSpawners.get().getEntityTypeFromItemStack(item) == type) count += item.getAmount();
        }
        return count;
    }

    static EntityType spawnedType(Block block) {
        // The block must hold a spawner, or the cast throws ClassCastException.
        return ((CreatureSpawner) block.getState()).getSpawnedType();
    }

    static World world(String name) {
        return org.bukkit.Bukkit.getWorld(name);
    }

    static void delete(File file) {
        if (!file.exists()) return;
        try (Stream<Path> paths = Files.walk(file.toPath())) {
            // Paths are sorted in reverse so that children are deleted before their folders;
            // failed deletes are ignored.
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
