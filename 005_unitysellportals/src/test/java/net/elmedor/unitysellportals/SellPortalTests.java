package net.elmedor.unitysellportals;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.elmedor.unitysellportals.entity.Conf;
import net.elmedor.unitysellportals.entity.IslandPortals;
import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;
import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathstacker.GoliathStacker;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The start the sell portal tests share: a clean server folder; UnitySellPortals waits at the start for
 * GoliathSkyBlock (a hard dependency), whose licence check refuses, so GoliathSkyBlock (and GoliathStacker, when asked
 * for) is run behind its check, then UnitySellPortals (which has no check) is enabled as the server does. Also: an
 * island for a player, a portal placed from an item given by /sellportal give, a right-click on a block.
 */
final class SellPortalTests {
    private SellPortalTests() { }

    static Server start(boolean stacker) {
        delete(new File("mstore"));
        delete(new File("plugins"));
        List<String> names = new ArrayList<>(List.of("Vault", "GoliathSkyBlock"));
        if (stacker) {
            write("mstore/goliathstacker_conf/instance.json", "{\"enableSpawnerLogs\":false}");
            names.add("GoliathStacker");
        }
        names.add("UnitySellPortals");
        Server server = Server.start(new File("."), names.toArray(new String[0]));
        UnitySellPortals plugin = UnitySellPortals.get();
        assertTrue(plugin.isEnabled(), "no licence check: it enables at the start");

        GoliathSkyBlock skyBlock = GoliathSkyBlock.get();
        assertFalse(skyBlock.isEnabled(), "GoliathSkyBlock's licence check refuses");
        skyBlock.markEnabled();
        skyBlock.onEnableInner();
        skyBlock.onEnablePost();
        server.tick(2);
        if (stacker) {
            GoliathStacker goliathStacker = GoliathStacker.get();
            assertFalse(goliathStacker.isEnabled(), "GoliathStacker's licence check refuses");
            goliathStacker.markEnabled();
            goliathStacker.onEnableInner();
            goliathStacker.onEnablePost();
            // Its GoliathStacker integration is looked at when it enables: enable it again now that GoliathStacker is up.
            server.getPluginManager().disablePlugin(plugin);
            server.enablePlugin(plugin);
        }
        return server;
    }

    /** The player makes an island with /is create. */
    static Island island(Server server, Player player, String name) {
        for (String node : new String[] {"basecommand", "create"}) player.setPermission("goliathskyblock." + node, true);
        player.chat("/is create " + name);
        server.tick(10);
        Island island = APlayer.get(player).getIsland();
        assertTrue(island.isNormal(), player.getReceived());
        return island;
    }

    /** A spot in the air over the island, dx and dz from its centre. */
    static Location over(Island island, int dx, int dz) {
        return island.getCenter().clone().add(dx, 10, dz).getBlock().getLocation();
    }

    /** The console gives the player one portal item of that id, which the player then places at the location. */
    static void place(Server server, Player player, String id, Location location) {
        server.dispatchCommand(server.getConsoleSender(), "sellportal give " + player.getName() + " " + id);
        int slot = player.getInventory().first(org.bukkit.Material.ENDER_PORTAL_FRAME);
        ItemStack item = player.getInventory().getItem(slot);
        player.getInventory().setItem(slot, null);
        player.setItemInHand(item);
        Block block = location.getBlock();
        server.place(player, block, block.getRelative(BlockFace.DOWN));
        server.tick(10);
    }

    /** The portal at the location on the island, or null. */
    static ActivePortalWrapper portal(Island island, Location location) {
        IslandPortals islandPortals = IslandPortals.get(island, false);
        return islandPortals == null ? null : islandPortals.getActivePortal(location);
    }

    static PlayerInteractEvent rightClick(Server server, Player player, Block block) {
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), block, BlockFace.UP);
        server.getPluginManager().callEvent(event);
        return event;
    }

    static Conf conf() { return Conf.get(); }

    static void write(String path, String text) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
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
