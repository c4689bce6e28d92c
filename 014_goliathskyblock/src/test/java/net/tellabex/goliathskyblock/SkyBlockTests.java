package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.objects.Permission;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * The start the skyblock tests share: a clean server folder, the plug-in loaded, its licence check refusing, then
 * what follows the check run; and players with the island permissions.
 */
final class SkyBlockTests {
    private SkyBlockTests() { }

    static Server start(String... more) {
        delete(new File("mstore"));
        delete(new File("plugins"));
        List<String> names = new ArrayList<>(List.of("Vault", "Essentials", "GoliathSkyBlock"));
        names.addAll(List.of(more));
        Server server = Server.start(new File("."), names.toArray(new String[0]));
        GoliathSkyBlock plugin = GoliathSkyBlock.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
        server.tick(2);
        return server;
    }

    /** Where Conf's spawnCommand ("spawn %s", Essentials' command) sends players: the spawn of the server's first world. */
    static Location spawn(Server server) {
        return server.getWorlds().get(0).getSpawnLocation();
    }

    /** A player with every goliathskyblock permission a member uses. */
    static Player join(Server server, String name) {
        Player player = server.join(name);
        for (String node : new String[] {"basecommand", "create", "go", "sethome", "invite", "join", "leave", "kick", "leader", "disband", "lock", "ban", "unban", "show"}) {
            player.setPermission("goliathskyblock." + node, true);
        }
        return player;
    }

    /** A player with every goliathskyblock command permission (player and staff commands). */
    static Player joinWithAll(Server server, String name) {
        Player player = join(server, name);
        for (Permission permission : Permission.values()) player.setPermission(permission.getId(), true);
        return player;
    }

    /** Runs the command as the player and returns only what it sent them. */
    static String run(Player player, String command) {
        player.getMessages().clear();
        player.chat(command);
        return player.getReceived();
    }

    /** The island's general log lines, oldest first. */
    static List<String> logs(Island island) {
        List<String> ret = new ArrayList<>();
        IslandLogsDatabase.get().getLogs(island, entries -> entries.forEach(entry -> ret.add(entry.getLog())));
        return ret;
    }

    static void delete(File file) {
        if (!file.exists()) return;
        try (Stream<Path> paths = Files.walk(file.toPath())) {
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
