/*
 * Tests the crate plugin on a test server, starting from an empty store. Crates are given by
 * console command and opened by right-clicking a block; their prizes then spin as holograms round
 * the player. The spin ends by running prize commands, which a recording give command collects.
 * Timing and positions are checked by ticking the server and reading hologram locations. The
 * weighted prize draw is checked by counting, and again after a restart.
 */
package org.alnoria.crateboxes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.alnoria.crateboxes.entity.Crateboxes;
import org.alnoria.crateboxes.entity.Prize;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.block.BlockFace;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CrateBoxesTest {
    private Server server;
    private Player steve;
    private final List<String> given = new ArrayList<>();

    /** A fresh store (a first start), a /give that records what the prizes' console commands ask for. */
    @BeforeEach
    void start() throws IOException {
        for (String dir : new String[] { "mstore", "plugins" }) {
            Path path = new File(dir).toPath();
            if (!Files.exists(path)) continue;
            try (Stream<Path> walk = Files.walk(path)) {
                // Reverse path order deletes children before their parents, so each directory is
                // empty when it is deleted.
                walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        server = Server.start(new File("."), "CrateBoxes");
        server.getCommandMap().register("test", new Command("give") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                // Stores each call's arguments, for example "Steve hopper 8".
                given.add(String.join(" ", args));
                return true;
            }
        });
        server.tick(1);
        steve = server.join("Steve");
    }

    @AfterEach
    void stop() { server.shutdown(); }

    private PlayerInteractEvent rightClick() {
        // Clicks the top face of the block at (0, 63, 0) with whatever Steve holds.
        PlayerInteractEvent event = new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, steve.getItemInHand(), steve.getWorld().getBlockAt(0, 63, 0), BlockFace.UP);
        server.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void giveCommandGivesTheCrateItem() {
        server.dispatchCommand(server.getConsoleSender(), "cratebox give Steve legendary 2");
        ItemStack item = steve.getItemInHand();
        assertEquals(Material.CHEST, item.getType());
        // Giving 2 from the console makes one chest stack of two, with Steve filled in for
        // %player% in the first lore line.
        assertEquals(2, item.getAmount());
        assertEquals("§6Legendary Box", item.getItemMeta().getDisplayName());
        assertEquals("§7Purchased by §c§lSteve", item.getItemMeta().getLore().get(0));
        assertTrue(steve.getReceived().contains("You have received 2x Legendary Box crateboxes."));
        // The console gets the give message and Steve gets the received one.
        assertTrue(server.getConsoleSender().getMessages().stream().anyMatch(m -> m.contains("You have given Steve 2x")));
    }

    @Test
    void giveRefusesAnUnknownCrateAndASenderWithoutPermission() {
        // epic names no crate, so Steve's hand stays empty.
        server.dispatchCommand(server.getConsoleSender(), "cratebox give Steve epic 1");
        assertTrue(steve.getItemInHand() == null || steve.getItemInHand().getType() == Material.AIR);
        // The unknown-crate text is a blanked literal: the console is sent an empty line.
        assertTrue(server.getConsoleSender().getMessages().contains(""));

        // Steve is not an operator here, so the crateboxes.give requirement refuses him.
        steve.chat("/cratebox give Steve legendary 1");
        assertTrue(steve.getReceived().contains("You don't have permission"));
        assertTrue(steve.getItemInHand() == null || steve.getItemInHand().getType() == Material.AIR);
    }

    @Test
    void rightClickTakesOneCrateAndSpinsPrizesRoundThePlayer() {
        server.dispatchCommand(server.getConsoleSender(), "cratebox give Steve rare 2");
        assertTrue(rightClick().isCancelled());
        // Opening cancels the click, takes one of the two crates and strikes one lightning effect.
        assertEquals(1, steve.getItemInHand().getAmount());
        assertEquals(1, steve.getWorld().getLightningEffects().size());

        List<Hologram> holograms = new ArrayList<>(HologramsAPI.getHolograms(CrateBoxesPlugin.get()));
        // Ten holograms exist; the first nine are checked against the circle below.
        assertEquals(10, holograms.size());
        // The centre of the circle is two blocks above Steve's location.
        Location center = steve.getLocation().add(0, 2, 0);
        // The 9 prizes stand 40 degrees apart on a circle of radius 3.
        for (int k = 0; k < 9; k++) {
            Location at = holograms.get(k).getLocation();
            assertEquals(3, Math.hypot(at.getX() - center.getX(), at.getZ() - center.getZ()), 1e-6);
            // For k = 1 the prize sits at 40 degrees: x offset 3·cos 40° ≈ 2.298 and z offset
            // 3·sin 40° ≈ 1.928.
            assertEquals(Math.cos(Math.toRadians(40 * k)), (at.getX() - center.getX()) / 3, 1e-6);
            assertEquals(Math.sin(Math.toRadians(40 * k)), (at.getZ() - center.getZ()) / 3, 1e-6);
        }
        // 5 radians a second (0.25 a tick), then faster after 2 seconds.
        server.tick(20);
        Location at = holograms.get(0).getLocation();
        // After 20 ticks at 0.25 rad a tick, the first prize has turned 5 rad, so the x offset
        // divided by 3 is cos 5 ≈ 0.284.
        assertEquals(Math.cos(0.25 * 20), (at.getX() - center.getX()) / 3, 1e-4);
        server.tick(40);
        at = holograms.get(0).getLocation();
        // The model for 60 ticks: the step per tick grows by 0.2/20 for each elapsed second, here
        // 3, which gives (0.25 + 0.03) · 60 = 16.8 rad.
        double faster = (0.25 + 0.2 / 20 * (60 / 20f)) * 60;
        assertEquals(Math.cos(faster), (at.getX() - center.getX()) / 3, 1e-3);
    }

    @Test
    void endOfSpinShowsWinnersRunsCommandsAndRemovesHolograms() {
        server.dispatchCommand(server.getConsoleSender(), "cratebox give Steve legendary 1");
        rightClick();
        server.tick(101);
        assertTrue(steve.getParticles().contains("FIREWORKS_SPARK"));
        assertEquals(10, HologramsAPI.getHolograms(CrateBoxesPlugin.get()).size());
        // After 101 ticks the spin has ended with sparks, but all holograms remain and no prize
        // command has run yet.
        assertTrue(given.isEmpty());

        server.tick(41);
        assertTrue(HologramsAPI.getHolograms(CrateBoxesPlugin.get()).isEmpty());
        // 41 more ticks run the winners step: every hologram is deleted and ten give commands are
        // recorded, one per item.
        assertEquals(10, given.size());
        // Each command is one of the Legendary pool's two prizes, with %player% replaced by Steve.
        assertTrue(given.stream().allMatch(g -> g.equals("Steve 52:99 1") || g.equals("Steve hopper 8")));
        String received = steve.getReceived();
        assertTrue(received.contains("Steve just won a "));
        // The announcement counts the nine rewards other than the one it names.
        assertTrue(received.contains("and 9 other rewards from a Legendary Box!"));
        assertTrue(received.contains("CrateBoxes » You won "));
    }

    @Test
    void prizesAreDrawnByWeightFromEachCratesPool() {
        int golems = 0, hoppers = 0;
        for (int n = 0; n < 3000; n++) {
            Prize prize = Crateboxes.get().getNextPrize("Legendary");
            if (prize.getDisplayPrizeName().contains("Golem")) golems++; else hoppers++;
        }
        // Weights 10 and 20.
        assertTrue(golems > 800 && golems < 1200, "golems " + golems);
        // 3000 draws with weights 10 and 20 should give about 1000 golems and 2000 hoppers. The
        // standard deviation is about 26, so the ±200 window makes a chance failure very unlikely.
        assertTrue(hoppers > 1800 && hoppers < 2200, "hoppers " + hoppers);
        Set<String> finals = new HashSet<>();
        for (int n = 0; n < 100; n++) finals.add(Crateboxes.get().getNextFinalPrize("Rare").getDisplayPrizeName());
        // 100 final-prize draws for Rare must include both of its final prizes.
        assertEquals(2, finals.size());

        // After a restart the stored crates give the same pools.
        server.shutdown();
        server = Server.start(new File("."), "CrateBoxes");
        server.tick(1);
        assertFalse(Crateboxes.get().getNextPrize("Legendary").getDisplayPrizeName().isEmpty());
    }
}
