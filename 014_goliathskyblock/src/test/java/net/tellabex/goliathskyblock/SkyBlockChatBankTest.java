/*
 * Drives chat and bank features end to end on a test server by having players type lines and
 * commands and click menu slots. Public chat is observed through the console sender's messages,
 * and each player's private lines through getReceived. A line that produces no console output was
 * kept out of public chat. A LOWEST-priority listener installs a chosen chat format before the
 * plugin's own handling, so placeholder tests control the format string. Bank tests trace both
 * balances and the log entries after each accepted or refused amount.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.massivecraft.massivecore.money.Money;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.XpUtil;

import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathskyblock.databases.IslandBankLogsDatabase;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.objects.ChatMode;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * ChatEngine: the {skyblock_rank} and {skyblock_name} chat placeholders, island team chat and its spies, and the bank
 * amount prompt that the bank menus open (money and experience, deposit and withdraw, and its refusals).
 */
class SkyBlockChatBankTest {
    private static Server server;
    /** The chat format a chat plug-in would set (at LOWEST, before ChatEngine fills it), or null for the default. */
    private static String chatFormat;

    @BeforeAll
    static void start() {
        server = SkyBlockTests.start();
        // Registered once under the plugin for the whole class, so it stays active in every test;
        // tests put chatFormat back to null when done.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.LOWEST)
            public void onChat(AsyncPlayerChatEvent event) { if (chatFormat != null) event.setFormat(chatFormat); }
        }, GoliathSkyBlock.get());
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    /**
     * Creates a player, has the owner invite them and the player join by island name, then checks
     * they really ended up on that island.
     */
    private static Player member(Player owner, Island island, String name) {
        Player member = SkyBlockTests.joinWithAll(server, name);
        owner.chat("/is invite " + name);
        member.chat("/is join " + island.getName());
        assertEquals(island, APlayer.get(member).getIsland());
        return member;
    }

    /** The chat line everyone saw, as the console got it. */
    private static String said(Player player, String message) {
        // Cleared first so only output caused by this one line is looked at.
        server.getConsoleSender().getMessages().clear();
        player.chat(message);
        List<String> lines = server.getConsoleSender().getMessages();
        // The chat line is the newest console output, so the last line is taken; null means
        // nothing was logged, which the tests read as the line not being broadcast.
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    // -------------------------------------------- //
    // PLACEHOLDERS AND TEAM CHAT
    // -------------------------------------------- //

    @Test
    void chatPlaceholdersShowTheRankAndTheName() {
        Player owner = SkyBlockTests.joinWithAll(server, "Ranked");
        Island island = SkyBlockCreateTest.create(server, owner, "Rankisle");
        Player loner = SkyBlockTests.joinWithAll(server, "Rankless");
        try {
            // %1$s and %2$s are the player name and the message in Bukkit's chat format.
            chatFormat = "[#{skyblock_rank}] <%1$s> %2$s";
            island.setIslandTopPosition(3);
            assertEquals("[#3] <Ranked> hello", said(owner, "hello"));
            island.setIslandTopPosition(null);
            // With no top position the configured default is shown, formatted with NumberUtil
            // exactly as the expected string builds it.
            assertEquals("[#" + NumberUtil.format(Conf.get().islandTopPlaceholderDefaultPosition) + "] <Ranked> hi", said(owner, "hi"));
            // A player without an island gets an empty rank.
            assertEquals("[#] <Rankless> hey", said(loner, "hey"));

            chatFormat = "[{skyblock_name}] <%1$s> %2$s";
            assertEquals("[Rankisle] <Ranked> hello", said(owner, "hello"));
            String none = said(loner, "hey");
            // Without an island the name is some italic (§o) text, so only its start and end are
            // checked.
            assertTrue(none.startsWith("[§o") && none.endsWith("] <Rankless> hey"), none);

            // only the rank is filled when the format holds both
            chatFormat = "{skyblock_rank} {skyblock_name} %1$s: %2$s";
            island.setIslandTopPosition(1);
            assertEquals("1 {skyblock_name} Ranked: x", said(owner, "x"));
        } finally {
            // Reset in finally so a failed assertion does not leave this format applied in other
            // tests.
            chatFormat = null;
        }
    }

    @Test
    void teamChatGoesToTheIslandAndItsSpies() {
        Player owner = SkyBlockTests.joinWithAll(server, "Talker");
        Island island = SkyBlockCreateTest.create(server, owner, "Talkisle");
        Player member = member(owner, island, "Listener");
        Player outsider = SkyBlockTests.joinWithAll(server, "Outsider");
        Player spy = SkyBlockTests.joinWithAll(server, "Spyer");
        // The spy belongs to no island, so any team line they receive can only come from spying.
        spy.chat("/is override");
        spy.chat("/is spy");
        assertTrue(APlayer.get(spy).isChatSpy());

        // /is chat toggles the owner's mode, here from PUBLIC to ISLAND; the same command later
        // toggles it back.
        owner.chat("/is chat");
        assertEquals(ChatMode.ISLAND, APlayer.get(owner).getChatMode());
        // Inboxes are cleared so the checks below see only the team line.
        member.getMessages().clear();
        outsider.getMessages().clear();
        spy.getMessages().clear();
        // Null from said means the team line never reached the console.
        assertEquals(null, said(owner, "secret plan"), "island chat is not public");
        assertTrue(member.getReceived().contains("[TC] Talker » secret plan"), member.getReceived());
        assertTrue(owner.getReceived().contains("[TC] Talker » secret plan"));
        // The spy's copy carries a different tag from the members' copy.
        assertTrue(spy.getReceived().contains("[TC-Spy] Talker » secret plan"), spy.getReceived());
        assertFalse(outsider.getReceived().contains("secret plan"));

        // a spy who stopped spying is dropped
        spy.chat("/is spy");
        // The second /is spy toggled spying off, so the next team line must not reach the spy.
        spy.getMessages().clear();
        owner.chat("more");
        assertFalse(spy.getReceived().contains("more"));

        // back to public
        owner.chat("/is chat");
        assertEquals(ChatMode.PUBLIC, APlayer.get(owner).getChatMode());
        assertTrue(said(owner, "open words").contains("open words"));

        // a player in island chat whose island is gone is set back to public, and the line goes nowhere
        Player lost = SkyBlockTests.joinWithAll(server, "Lost");
        // Island chat is forced on a player with no island to reach that state directly.
        APlayer.get(lost).setChatMode(ChatMode.ISLAND);
        lost.getMessages().clear();
        assertEquals(null, said(lost, "anyone?"));
        assertTrue(lost.getReceived().contains("no longer in an island"), lost.getReceived());
        assertEquals(ChatMode.PUBLIC, APlayer.get(lost).getChatMode());
    }

    // -------------------------------------------- //
    // BANK
    // -------------------------------------------- //

    /** Opens the bank, its money (slot 11) or exp (slot 15) menu, and clicks deposit (11) or withdraw (15). */
    private static void prompt(Player player, int bankSlot, int actionSlot) {
        // Opens the bank menu; bankSlot picks the money or exp sub-menu, whose title must contain
        // BANK before the action click.
        player.chat("/is bank open");
        server.click(player, bankSlot);
        assertTrue(player.getOpenInventory().getTopInventory().getTitle().contains("BANK"));
        // Cleared before the action click so getReceived afterwards holds only the prompt text or
        // the refusal.
        player.getMessages().clear();
        server.click(player, actionSlot);
    }

    private static List<IslandBankLogsDatabase.LogEntry> bankLogs(Island island) {
        List<IslandBankLogsDatabase.LogEntry> ret = new ArrayList<>();
        // getLogs hands its results to a callback and the list is returned as soon as getLogs
        // returns, so the assertions only see entries the callback delivered by then.
        IslandBankLogsDatabase.get().getLogs(island, ret::addAll);
        return ret;
    }

    @Test
    void moneyDepositAndWithdrawThroughTheChatPrompt() {
        Player owner = SkyBlockTests.joinWithAll(server, "Saver");
        Island island = SkyBlockCreateTest.create(server, owner, "Saveisle");
        // The owner starts with 1000 money and the island bank at 0.
        Money.spawn(owner, null, 1000);

        // the balances show on the buttons
        owner.chat("/is bank open");
        server.click(owner, 11);
        // Lore of the deposit button in the money menu, where the balance appears with a thousands
        // separator as "1,000".
        String lore = String.join(" ", owner.getOpenInventory().getTopInventory().getItem(11).getItemMeta().getLore());
        assertTrue(lore.contains("1,000"), lore);
        // Closed so the next prompt starts from a fresh /is bank open.
        owner.closeInventory();

        prompt(owner, 11, 11);
        assertTrue(owner.getReceived().contains("amount you would like to deposit"), owner.getReceived());
        // The prompt takes the 400: 1000 - 400 = 600 stays with the player and 400 goes to the
        // bank.
        assertEquals(null, said(owner, "400"), "the amount is not said in public");
        assertEquals(600, Money.get(owner));
        assertEquals(400, island.getBankMoneyValue());

        // more than the player has: the deposit message (these two were swapped)
        prompt(owner, 11, 11);
        owner.getMessages().clear();
        // 5000 is more than the 600 the player holds, so nothing moves.
        owner.chat("5000");
        assertTrue(owner.getReceived().contains("cannot afford to deposit"), owner.getReceived());
        assertEquals(400, island.getBankMoneyValue());

        // more than the island has: the withdraw message
        prompt(owner, 11, 15);
        assertTrue(owner.getReceived().contains("amount you would like to withdraw"), owner.getReceived());
        owner.getMessages().clear();
        // 401 is one more than the bank's 400.
        owner.chat("401");
        assertTrue(owner.getReceived().contains("cannot afford to withdraw"), owner.getReceived());

        prompt(owner, 11, 15);
        // 150 withdrawn: the bank has 400 - 150 = 250 and the player 600 + 150 = 750.
        owner.chat("150");
        assertEquals(250, island.getBankMoneyValue());
        assertEquals(750, Money.get(owner));

        // the prompt is used up: the next line is chat again
        assertTrue(said(owner, "100").contains("100"));
        // Unchanged, because the 100 went to public chat.
        assertEquals(250, island.getBankMoneyValue());

        List<IslandBankLogsDatabase.LogEntry> logs = bankLogs(island);
        // Only the two accepted transactions are logged, in order; the refused 5000 and 401 left
        // no entry.
        assertEquals(2, logs.size());
        assertEquals(IslandBankLogsDatabase.TransactionType.DEPOSIT, logs.get(0).getTransactionType());
        assertEquals(400, logs.get(0).getAmount());
        assertEquals("Money", logs.get(0).getBankType());
        assertEquals(owner.getUniqueId(), logs.get(0).getUuid());
        assertEquals(IslandBankLogsDatabase.TransactionType.WITHDRAW, logs.get(1).getTransactionType());
        assertEquals(150, logs.get(1).getAmount());
        // The log command's output must word both the deposit and the withdrawal.
        String shown = SkyBlockTests.run(owner, "/is bank log");
        assertTrue(shown.contains("deposited") && shown.contains("withdrew"), shown);
    }

    @Test
    void theChatPromptTakesTheAmountInIslandChatToo() {
        Player owner = SkyBlockTests.joinWithAll(server, "Teamsaver");
        Island island = SkyBlockCreateTest.create(server, owner, "Teamsaveisle");
        // 100 money, with the owner switched to island chat before the prompt opens.
        Money.spawn(owner, null, 100);
        owner.chat("/is chat");
        assertEquals(ChatMode.ISLAND, APlayer.get(owner).getChatMode());

        prompt(owner, 11, 11);
        owner.getMessages().clear();
        owner.chat("40");
        assertEquals(40, island.getBankMoneyValue());
        assertEquals(60, Money.get(owner));
        // The prompt takes the amount even in island chat: 100 - 40 = 60 stays with the player,
        // and no [TC] team line is echoed.
        assertFalse(owner.getReceived().contains("[TC]"), owner.getReceived());
    }

    @Test
    void expDepositAndWithdraw() {
        Player owner = SkyBlockTests.joinWithAll(server, "Xper");
        Island island = SkyBlockCreateTest.create(server, owner, "Xpisle");
        // 1000 experience points in total, not levels.
        XpUtil.setTotalExperience(owner, 1000);

        prompt(owner, 15, 11);
        // 300 deposited: 1000 - 300 = 700 kept and 300 banked.
        owner.chat("300");
        assertEquals(700, XpUtil.getTotalExperience(owner));
        assertEquals(300, island.getBankExpValue());

        prompt(owner, 15, 15);
        // 100 withdrawn: the player has 700 + 100 = 800 and the bank 300 - 100 = 200.
        owner.chat("100");
        assertEquals(800, XpUtil.getTotalExperience(owner));
        assertEquals(200, island.getBankExpValue());

        List<IslandBankLogsDatabase.LogEntry> logs = bankLogs(island);
        // Exp entries carry bank type "EXP" where money entries carry "Money".
        assertEquals("EXP", logs.get(0).getBankType());
        assertEquals(2, logs.size());
    }

    @Test
    void badAmountsAndMissingPermsAreRefused() {
        Player owner = SkyBlockTests.joinWithAll(server, "Pauper");
        Island island = SkyBlockCreateTest.create(server, owner, "Pauperisle");
        // The member joins here, so the withdraw check at the end runs against a non-owner member
        // of this island.
        Player member = member(owner, island, "Pauperson");

        // nothing to deposit: refused at the button, no prompt
        prompt(owner, 11, 11);
        // With 0 money the deposit button refuses at once.
        assertTrue(owner.getReceived().contains("cannot afford to deposit"), owner.getReceived());
        // "5" reaches public chat, which shows no prompt was left open.
        assertTrue(said(owner, "5").contains("5"), "no prompt is waiting");
        // an empty island bank: no withdraw
        prompt(owner, 11, 15);
        // The bank still holds 0, so withdraw is refused the same way.
        assertTrue(owner.getReceived().contains("cannot afford to withdraw"), owner.getReceived());
        owner.closeInventory();

        Money.spawn(owner, null, 100);
        // Each typed amount opens a new prompt and is swallowed by it: text is invalid, a negative
        // number is below 0, and 0 counts as not affordable.
        for (String typed : new String[] {"lots", "-5", "0"}) {
            prompt(owner, 11, 11);
            owner.getMessages().clear();
            assertEquals(null, said(owner, typed));
            String reply = owner.getReceived();
            if (typed.equals("lots")) assertTrue(reply.contains("invalid"), reply);
            else if (typed.equals("-5")) assertTrue(reply.contains("cannot be less than 0"), reply);
            else assertTrue(reply.contains("cannot afford to deposit"), reply);
        }
        // After the three refusals both balances are untouched.
        assertEquals(100, Money.get(owner));
        assertEquals(0, island.getBankMoneyValue());

        // a member may deposit but not withdraw (a coleader's)
        owner.chat("/is bank open");
        // These two clicks open the money menu and its deposit button, the same path as prompt
        // without its checks.
        server.click(owner, 11);
        server.click(owner, 11);
        // The owner deposits all 100.
        owner.chat("100");
        assertEquals(100, island.getBankMoneyValue());
        prompt(member, 11, 15);
        // The member's withdraw click is refused by the island's permission, so no prompt opens.
        assertTrue(member.getReceived().contains("does not allow you"), member.getReceived());
        assertTrue(said(member, "50").contains("50"), "no prompt is waiting");
        // The bank still holds 100, since the member's 50 was plain chat.
        assertEquals(100, island.getBankMoneyValue());
    }
}
