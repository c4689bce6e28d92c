package net.tellabex.goliathreactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.massivecraft.massivecore.util.MUtil;

import net.tellabex.goliathreactions.database.ReactionTopDatabase;
import net.tellabex.goliathreactions.entity.Conf;
import net.tellabex.goliathreactions.entity.ReactionsConf;
import net.tellabex.goliathreactions.entity.wrapper.ItemReactionWrapper;
import net.tellabex.goliathreactions.entity.wrapper.PrizeWrapper;
import net.tellabex.goliathreactions.entity.wrapper.ReactionWrapper;
import net.tellabex.goliathreactions.object.ReactionType;
import net.tellabex.goliathreactions.task.TaskReactionDelay;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GoliathReactionsTest {
    private Server server;
    private Player steve;
    private Player alex;
    private final List<String> prizeRuns = new ArrayList<>();

    /** The licence check refuses, so the test runs what follows it; "/prize" is a console command that records its runs. */
    @BeforeEach
    void start() {
        server = Server.start(new File("."), "GoliathReactions");
        GoliathReactions plugin = GoliathReactions.get();
        assertFalse(plugin.isEnabled(), "the licence check refuses");
        plugin.markEnabled();
        plugin.onEnableInner();
        plugin.onEnablePost();
        server.getCommandMap().register("test", new Command("prize") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                prizeRuns.add(sender.getName() + " " + String.join(" ", args));
                return true;
            }
        });
        Conf.get().prizeWrappers = MUtil.list(new PrizeWrapper("a prize", MUtil.list("prize {player}"), 1));
        ReactionsConf.get().typeReactionWrappers = MUtil.list(new ReactionWrapper(null, "Gold Ingot"));
        ReactionsConf.get().scrambleReactionWrappers = MUtil.list(new ReactionWrapper(null, "Snake"));
        ReactionsConf.get().equationReactionWrappers = MUtil.list(new ReactionWrapper("10+5", "15"));
        ReactionsConf.get().breakReactionWrappers = MUtil.list(new ItemReactionWrapper("Chest", Material.CHEST));
        ReactionsConf.get().craftReactionWrappers = MUtil.list(new ItemReactionWrapper("Furnace", Material.FURNACE));
        steve = server.join("Steve");
        alex = server.join("Alex");
    }

    @AfterEach
    void stop() {
        server.shutdown();
        new File("mstore/goliathreactions_conf/instance.json").delete();
        new File("mstore/goliathreactions_reactions/instance.json").delete();
        new File("plugins/GoliathReactions/reaction-logs.db").delete();
    }

    /** Starts reactions until one of the type is active (the type is picked at random). */
    private void startReaction(ReactionType type) {
        for (int i = 0; i < 500 && TaskReactionDelay.get().getType() != type; i++) {
            TaskReactionDelay.get().invoke(System.currentTimeMillis());
        }
        assertEquals(type, TaskReactionDelay.get().getType());
        steve.getMessages().clear();
        alex.getMessages().clear();
    }

    private Map<OfflinePlayer, Long> board() {
        Map<OfflinePlayer, Long> board = new HashMap<>();
        ReactionTopDatabase.get().getReactions(board::putAll);
        return board;
    }

    private void assertWon(Player winner) {
        assertFalse(TaskReactionDelay.get().isActiveReaction());
        assertTrue(alex.getReceived().contains(winner.getName() + " completed the task first in "), alex.getReceived());
        assertTrue(winner.getReceived().contains("You have won a prize."), winner.getReceived());
        server.tick(1);
        assertEquals(List.of("CONSOLE " + winner.getName()), prizeRuns);
        assertEquals(1L, board().get(winner));
    }

    @Test
    void reactionShowsHelp() {
        steve.chat("/reaction");
        assertTrue(steve.getReceived().contains("/reaction time"), steve.getReceived());
        assertTrue(steve.getReceived().contains("/reaction top"), steve.getReceived());
    }

    @Test
    void reactionTimeShowsTimeToNext() {
        TaskReactionDelay.get().invoke(System.currentTimeMillis());
        steve.chat("/reaction time");
        assertTrue(steve.getReceived().matches("(?s).*The next reaction will be in (30 minutes|29 minutes, 59 seconds)\\..*"), steve.getReceived());
    }

    @Test
    void scheduledReactionIsBroadcastAndExpires() {
        Conf.get().reactionDelayMs = 1;
        steve.getMessages().clear();
        // The task is a singleton, so a reaction of an earlier test may still be set: wait for a new prompt.
        for (int i = 0; i < 100 && steve.getMessages().isEmpty(); i++) {
            sleep(2);
            server.tick();
        }
        Conf.get().reactionDelayMs = (long) 1e15;
        server.tick(); // the new period starts one more reaction; from here on none
        assertTrue(TaskReactionDelay.get().isActiveReaction());
        String prompt = steve.getReceived();
        assertTrue(prompt.matches("(?s).*The first person to (type the word Gold Ingot|unscramble the word [aeknsS]{5}|figure out the equation 10\\+5|break 1x Chest|craft 1x Furnace) wins!.*"), prompt);
        server.tick(1199);
        assertTrue(TaskReactionDelay.get().isActiveReaction(), "a minute is 1200 ticks");
        server.tick(1);
        assertFalse(TaskReactionDelay.get().isActiveReaction());
        assertTrue(steve.getReceived().contains("No one completed the task correctly in time."));
    }

    @Test
    void typingTheAnswerCompletesTypeScrambleAndEquation() {
        startReaction(ReactionType.TYPE);
        steve.chat("gold ingot");
        assertFalse(alex.getReceived().contains("gold ingot"), "the answer is not shown as chat");
        assertWon(steve);

        startReaction(ReactionType.SCRAMBLE);
        alex.chat("Snake");
        assertFalse(TaskReactionDelay.get().isActiveReaction());
        startReaction(ReactionType.EQUATION);
        alex.chat("15");
        assertFalse(TaskReactionDelay.get().isActiveReaction());
        server.tick(1);
        assertEquals(2L, board().get(alex));
    }

    @Test
    void wrongAnswerIsPlainChat() {
        startReaction(ReactionType.EQUATION);
        steve.chat("16");
        assertTrue(TaskReactionDelay.get().isActiveReaction());
        assertTrue(alex.getReceived().contains("16"));
        startReaction(ReactionType.CRAFT);
        steve.chat("Furnace");
        assertTrue(TaskReactionDelay.get().isActiveReaction(), "chat never completes a craft reaction");
        TaskReactionDelay.get().handleCompletion(alex);
        steve.chat("Gold Ingot");
        assertTrue(alex.getReceived().contains("Gold Ingot"), "no reaction active: plain chat");
    }

    private CraftItemEvent craft(Player player, Material result) {
        Inventory table = server.createInventory(null, org.bukkit.event.inventory.InventoryType.WORKBENCH);
        return new CraftItemEvent(() -> new ItemStack(result), new InventoryView(table, player), SlotType.RESULT, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL);
    }

    @Test
    void craftingTheItemCompletesCraft() {
        startReaction(ReactionType.CRAFT);
        server.getPluginManager().callEvent(craft(steve, Material.CHEST));
        assertTrue(TaskReactionDelay.get().isActiveReaction(), "another item");
        CraftItemEvent cancelled = craft(steve, Material.FURNACE);
        cancelled.setCancelled(true);
        server.getPluginManager().callEvent(cancelled);
        assertTrue(TaskReactionDelay.get().isActiveReaction(), "a cancelled craft");
        server.getPluginManager().callEvent(craft(steve, Material.FURNACE));
        assertWon(steve);
    }

    @Test
    void breakingTheBlockCompletesBreak() {
        startReaction(ReactionType.BREAK);
        Block block = steve.getWorld().getBlockAt(5, 70, 5);
        block.setType(Material.DIRT);
        server.getPluginManager().callEvent(new BlockBreakEvent(block, steve));
        assertTrue(TaskReactionDelay.get().isActiveReaction(), "another block");
        startReaction(ReactionType.CRAFT);
        block.setType(Material.CHEST);
        server.getPluginManager().callEvent(new BlockBreakEvent(block, steve));
        assertTrue(TaskReactionDelay.get().isActiveReaction(), "not a break reaction");
        startReaction(ReactionType.BREAK);
        server.getPluginManager().callEvent(new BlockBreakEvent(block, steve));
        assertWon(steve);
    }

    @Test
    void winsAddUpAndASecondAnswerWinsNothing() {
        startReaction(ReactionType.TYPE);
        steve.chat("Gold Ingot");
        alex.chat("Gold Ingot");
        assertTrue(alex.getReceived().contains("Gold Ingot"), "too late: plain chat");
        server.tick(1);
        startReaction(ReactionType.TYPE);
        steve.chat("Gold Ingot");
        server.tick(1);
        assertEquals(List.of("CONSOLE Steve", "CONSOLE Steve"), prizeRuns);
        assertEquals(2L, board().get(steve));
        assertNull(board().get(alex));
    }

    @Test
    void reactionTopShowsTheBoard() {
        startReaction(ReactionType.TYPE);
        steve.chat("Gold Ingot");
        server.tick(1);
        startReaction(ReactionType.TYPE);
        steve.chat("Gold Ingot");
        server.tick(1);
        startReaction(ReactionType.TYPE);
        alex.chat("Gold Ingot");
        server.tick(1);

        alex.chat("/reaction top");
        Inventory top = alex.getOpenInventory().getTopInventory();
        assertEquals("Reaction Top", ChatColor.stripColor(top.getTitle()));
        ItemStack first = top.getItem(20);
        assertEquals(Material.PLAYER_HEAD, first.getType());
        assertEquals("Steve", ChatColor.stripColor(first.getItemMeta().getDisplayName()));
        assertTrue(lore(first).contains("Place: #1"));
        assertTrue(lore(first).contains("Reactions Won: 2"));
        assertEquals("Alex", ChatColor.stripColor(top.getItem(21).getItemMeta().getDisplayName()));
        assertEquals("Alex", ChatColor.stripColor(top.getItem(4).getItemMeta().getDisplayName()), "the viewer's own entry");
        assertTrue(lore(top.getItem(4)).contains("Place: #2"));
        assertEquals(Material.COMPASS, top.getItem(49).getType());
        server.click(alex, 20);
        assertEquals(first, alex.getOpenInventory().getTopInventory().getItem(20), "the board does not change on a click");
    }

    @Test
    void aViewerNotOnTheBoardComesAfterTheLast() {
        for (Player winner : List.of(steve, alex, steve)) {
            startReaction(ReactionType.TYPE);
            winner.chat("Gold Ingot");
            server.tick(1);
        }
        Player bob = server.join("Bob");
        bob.chat("/reaction top");
        ItemStack own = bob.getOpenInventory().getTopInventory().getItem(4);
        assertEquals("Bob", ChatColor.stripColor(own.getItemMeta().getDisplayName()));
        assertTrue(lore(own).contains("Place: #3"), lore(own));
        assertTrue(lore(own).contains("Reactions Won: 0"));
    }

    @Test
    void reactionTopIsForPlayersOnly() {
        server.getConsoleSender().getMessages().clear();
        server.dispatchCommand(server.getConsoleSender(), "reaction top");
        String said = String.join("\n", server.getConsoleSender().getMessages());
        assertTrue(ChatColor.stripColor(said).toLowerCase().contains("player"), said);
    }

    @Test
    void storedReactionListsReadBack() {
        ReactionsConf.get().changed();
        server.shutdown();
        server = Server.start(new File("."), "GoliathReactions");
        GoliathReactions.get().markEnabled();
        GoliathReactions.get().onEnableInner();
        assertTrue(ReactionsConf.get().craftReactionWrappers.size() == 1, "read from the store, not the defaults");
        ItemReactionWrapper chest = ReactionsConf.get().breakReactionWrappers.get(0);
        assertEquals(Material.CHEST, chest.getMaterial());
        assertEquals("Chest", chest.getDescription());
        assertNull(chest.getAnswer());
        assertEquals(0, chest.getDurability());
        assertEquals("15", ReactionsConf.get().equationReactionWrappers.get(0).getAnswer());
    }

    private static String lore(ItemStack item) {
        return ChatColor.stripColor(item.getItemMeta().getLore().toString());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
