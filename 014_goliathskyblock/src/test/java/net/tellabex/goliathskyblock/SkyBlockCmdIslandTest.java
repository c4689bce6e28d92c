/*
 * Drives the island's own /is subcommands through one shared test server and checks two kinds of
 * result: the state stored on Island and APlayer, and the text that players or the console
 * receive. Every test joins players under its own unique names and makes its own island with
 * SkyBlockCreateTest.create, so the only thing the tests share is the server. A refused command is
 * checked in two ways: the stored value must stay the same, and the reply must contain an expected
 * phrase. Some tests write database log entries or Conf values directly, so that a command's read
 * path can be checked without going through its write path.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.tellabex.goliathskyblock.databases.IslandBankLogsDatabase;
import net.tellabex.goliathskyblock.databases.IslandChestLogsDatabase;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.IslandChest;
import net.tellabex.goliathskyblock.objects.ChatMode;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Rel;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;

import com.massivecraft.massivecore.util.Base64SerializationUtil;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The island's own commands: name, description, setdiscord, setpaypal, checkpaypal, setwarp (and the menu's WARPS
 * button), chat, menu, perms, settings, upgrade, bank open/log, chest open/log, fly, addvote; with their error paths.
 */
class SkyBlockCmdIslandTest {
    /**
     * Started once before any test and shut down after all of them, so islands, players and
     * console messages pile up across tests. That is why every name used here must be unique
     * within the class.
     */
    private static Server server;

    @BeforeAll
    static void start() { server = SkyBlockTests.start(); }

    @AfterAll
    static void stop() { server.shutdown(); }

    /**
     * Adds a player to an island by an invite followed by a join. The owner must be allowed to
     * invite on that island. The assertion stops the calling test at once if the join did not
     * take, so later permission checks never run against a player who has no island.
     */
    private static Player member(Player owner, Island island, String name) {
        Player member = SkyBlockTests.joinWithAll(server, name);
        owner.chat("/is invite " + name);
        member.chat("/is join " + island.getName());
        assertEquals(island, APlayer.get(member).getIsland());
        return member;
    }

    @Test
    void nameAndDescription() {
        Player owner = SkyBlockTests.joinWithAll(server, "Namer");
        Island island = SkyBlockCreateTest.create(server, owner, "Firstname");
        Player member = member(owner, island, "Namemember");

        owner.chat("/is name Secondname");
        assertEquals("Secondname", island.getName());
        // Both of these names are expected to be refused. The unchanged name checked on the next
        // line covers both attempts.
        owner.chat("/is name x");
        owner.chat("/is name bad!name");
        assertEquals("Secondname", island.getName());
        // a member is no leader
        member.chat("/is name Thirdname");
        assertEquals("Secondname", island.getName());

        owner.chat("/is description A quiet island");
        assertEquals("A quiet island", island.getDescription());
        // The member, not only the sender, sees the new description, so the change is announced to
        // the whole island.
        assertTrue(member.getReceived().contains("A quiet island"));
        // DESC needs an officer
        assertTrue(SkyBlockTests.run(member, "/is desc Mine now").contains("does not allow you"));
        assertEquals("A quiet island", island.getDescription());
        // This player never created or joined an island, so the command fails on membership before
        // any name rule is applied.
        assertTrue(SkyBlockTests.run(SkyBlockTests.joinWithAll(server, "Nameloner"), "/is name Lonerisle").contains("must be in an island"));
    }

    @Test
    void discordAndPaypal() {
        Player owner = SkyBlockTests.joinWithAll(server, "Linker");
        Island island = SkyBlockCreateTest.create(server, owner, "Linkisle");
        Player member = member(owner, island, "Linkmember");

        owner.chat("/is setdiscord discord.gg/abcdef");
        assertEquals("discord.gg/abcdef", island.getDiscord());
        // A value with angle brackets is refused and the stored link stays as it was.
        owner.chat("/is setdiscord bad<link>here");
        assertEquals("discord.gg/abcdef", island.getDiscord());
        member.chat("/is setdiscord discord.gg/other");
        assertEquals("discord.gg/abcdef", island.getDiscord());
        // With no argument the command clears the stored value to null instead of reporting an
        // error.
        owner.chat("/is setdiscord");
        assertNull(island.getDiscord());

        // Run before anything is set, so the reply comes from the branch where no value is stored
        // yet.
        assertTrue(SkyBlockTests.run(owner, "/is checkpaypal").contains("PayPal is not currently set"));
        owner.chat("/is setpaypal owner@example.com");
        assertEquals("owner@example.com", island.getPayPal());
        // A one-character value is refused, leaving the earlier value in place.
        owner.chat("/is setpaypal a");
        assertEquals("owner@example.com", island.getPayPal());
        assertTrue(SkyBlockTests.run(owner, "/is checkpaypal").contains("owner@example.com"));

        // a member needs paypal.others to see it; the console names the island
        member.setPermission("goliathskyblock.paypal.others", false);
        assertFalse(SkyBlockTests.run(member, "/is checkpaypal").contains("owner@example.com"));
        member.setPermission("goliathskyblock.paypal.others", true);
        assertTrue(SkyBlockTests.run(member, "/is checkpaypal").contains("owner@example.com"));
        // Console messages pile up over the shared server's life. Clearing them first means the
        // check below sees only this command's reply.
        server.getConsoleSender().getMessages().clear();
        // The console belongs to no island, so it names the island in the argument.
        server.dispatchCommand(server.getConsoleSender(), "is checkpaypal Linkisle");
        assertTrue(String.join("\n", server.getConsoleSender().getMessages()).contains("owner@example.com"));
    }

    @Test
    void checkpaypalFromTheConsoleWithoutAnIslandSaysSo() {
        // Cleared for the same reason as in the test above. With no island argument, the console
        // gets the "must specify an island" message instead of a lookup.
        server.getConsoleSender().getMessages().clear();
        server.dispatchCommand(server.getConsoleSender(), "is checkpaypal");
        String said = String.join("\n", server.getConsoleSender().getMessages());
        assertTrue(said.contains("must specify an island"), said);
    }

    @Test
    void setwarpAndTheMenusWarpsButtonTeleports() {
        Player owner = SkyBlockTests.joinWithAll(server, "Warper");
        Island island = SkyBlockCreateTest.create(server, owner, "Warpisle");
        Location warp = island.getCenter().clone().add(1.5, -7, 2.5);

        owner.teleport(warp);
        // "Farm" is found afterwards as "farm", so warp names are matched in lower case. The next
        // "farm" is therefore a duplicate, "ab" is refused, and the warp count stays at 1.
        owner.chat("/is setwarp Farm");
        assertTrue(island.isWarp("farm"));
        owner.chat("/is setwarp farm");
        owner.chat("/is setwarp ab");
        assertEquals(1, island.getIslandWarps().size());
        // This point lies far outside the island, and a warp set there is refused.
        owner.teleport(new Location(GoliathSkyBlock.getIslandWorld(), 5000, 100, 5000));
        owner.chat("/is setwarp Faraway");
        assertFalse(island.isWarp("faraway"));

        // the menu's WARPS button lists the warps; a click takes the player there
        owner.chat("/is menu");
        Inventory menu = owner.getOpenInventory().getTopInventory();
        // Slot 12 of the island menu holds the compass WARPS button. Clicking it must replace the
        // top inventory, which is checked by the inequality below.
        assertEquals(Material.COMPASS, menu.getItem(12).getType());
        server.click(owner, 12);
        Inventory warps = owner.getOpenInventory().getTopInventory();
        assertNotEquals(menu, warps);
        // Slot 0 of the warp list is the only warp, shown by its lower-case name.
        assertTrue(warps.getItem(0).getItemMeta().getDisplayName().contains("farm"));
        server.click(owner, 0);
        // The teleport only shows up after ticks run, so two ticks pass before the player's block
        // is compared.
        server.tick(2);
        assertEquals(warp.getBlock(), owner.getLocation().getBlock());

        // with Use Island Warps set to Leader, a member's click takes them nowhere
        island.setPermOption(IslandPerm.WARP, Rel.LEADER);
        Player member = member(owner, island, "Warpmember");
        Location before = member.getLocation();
        member.chat("/is menu");
        server.click(member, 12);
        server.click(member, 0);
        server.tick(2);
        assertEquals(before.getBlock(), member.getLocation().getBlock());
        assertTrue(member.getReceived().contains("does not allow you"), member.getReceived());
    }

    @Test
    void chatMenuPermsSettingsAndUpgradeOpen() {
        Player owner = SkyBlockTests.joinWithAll(server, "Opener");
        SkyBlockCreateTest.create(server, owner, "Openisle");

        // Each /is chat moves the mode one step along, so a single call must give exactly
        // before.getNext().
        ChatMode before = APlayer.get(owner).getChatMode();
        owner.chat("/is chat");
        assertEquals(before.getNext(), APlayer.get(owner).getChatMode());

        owner.chat("/is menu");
        assertTrue(owner.getOpenInventory().getTopInventory().getTitle().contains("ISLAND MENU"));
        owner.chat("/is perms");
        assertTrue(owner.getOpenInventory().getTopInventory().getTitle().contains("PERMISSIONS"));
        owner.chat("/is settings");
        assertTrue(owner.getOpenInventory().getTopInventory().getTitle().contains("SETTINGS"));
        owner.chat("/is upgrade");
        assertTrue(owner.getOpenInventory().getTopInventory().getTitle().contains("UPGRADES"));
        owner.closeInventory();

        // no island: none of them
        Player loner = SkyBlockTests.joinWithAll(server, "Openloner");
        // Each of these subcommands checks island membership first. The failing command's name is
        // put into the assertion message, so a failure shows which one broke.
        for (String command : new String[] {"chat", "menu", "perms", "settings", "upgrade", "bank open", "chest open"}) {
            String said = SkyBlockTests.run(loner, "/is " + command);
            assertTrue(said.contains("must be in an island"), command + ": " + said);
        }
        // The refused /is chat left the loner's mode unchanged at PUBLIC.
        assertEquals(ChatMode.PUBLIC, APlayer.get(loner).getChatMode());
    }

    @Test
    void bankOpenAndLog() {
        Player owner = SkyBlockTests.joinWithAll(server, "Banker");
        Island island = SkyBlockCreateTest.create(server, owner, "Bankisle");
        Player member = member(owner, island, "Bankmember");

        owner.chat("/is bank open");
        assertTrue(owner.getOpenInventory().getTopInventory().getTitle().contains("BANK"));
        owner.closeInventory();

        // The entry is written straight to the bank log database, with no real deposit. /is bank
        // log must then show the DEPOSIT type as "deposited" together with the amount 250.
        IslandBankLogsDatabase.get().addLog(island, new IslandBankLogsDatabase.LogEntry(System.currentTimeMillis(), IslandBankLogsDatabase.TransactionType.DEPOSIT, "MONEY", 250, owner.getUniqueId()));
        String log = SkyBlockTests.run(owner, "/is bank log");
        assertTrue(log.contains("deposited") && log.contains("250"), log);

        // VIEW_LOGS needs a coleader
        assertTrue(SkyBlockTests.run(member, "/is bank log").contains("does not allow you"));
    }

    @Test
    void chestOpenAndLog() {
        Player owner = SkyBlockTests.joinWithAll(server, "Chester");
        Island island = SkyBlockCreateTest.create(server, owner, "Chestisle");

        // locked until the upgrade
        if (island.getUpgradeLevel(UpgradeType.ISLAND_CHEST) <= 0) {
            // Only checked when the island starts with the chest upgrade at level 0 or below.
            // Setting level 1 afterwards unlocks the chest for the rest of the test.
            assertTrue(SkyBlockTests.run(owner, "/is chest open").contains("not unlocked"));
            island.setUpgradeLevel(UpgradeType.ISLAND_CHEST, 1);
        }
        owner.chat("/is chest open");
        // The open inventory must be the very one held by IslandChest for this island, and APlayer
        // must record which island's chest the player has open.
        assertEquals(IslandChest.get(island).getInventory(), owner.getOpenInventory().getTopInventory());
        assertEquals(island, APlayer.get(owner).getOpenIslandChest());
        owner.closeInventory();

        // Chest log entries carry the item as a Base64 string of an ItemStack. This one records 3
        // diamonds withdrawn, which the log is expected to show as "withdrew" and "3x".
        String item = Base64SerializationUtil.get().itemStackToBase64(new ItemStack(Material.DIAMOND, 3));
        IslandChestLogsDatabase.get().addLog(island, new IslandChestLogsDatabase.LogEntry(System.currentTimeMillis(), IslandChestLogsDatabase.TransactionType.WITHDRAW, item, 3, owner.getUniqueId()));
        String log = SkyBlockTests.run(owner, "/is chest log");
        assertTrue(log.contains("withdrew") && log.contains("3x"), log);
        // A non-numeric argument must produce no log lines at all.
        String bad = SkyBlockTests.run(owner, "/is chest log notanumber");
        assertFalse(bad.contains("withdrew"), bad);
    }

    @Test
    void flyAndAddvote() {
        Player owner = SkyBlockTests.joinWithAll(server, "Flyer");
        Island island = SkyBlockCreateTest.create(server, owner, "Flyisle");
        // /is fly checks that the player stands on their own island, so the owner is moved home
        // first.
        owner.teleport(island.getIslandHome());

        // voting to fly: no time yet
        assertTrue(SkyBlockTests.run(owner, "/is fly").contains("flight has ran out"));
        // The refused attempt leaves flight off.
        assertFalse(owner.getAllowFlight());

        // A vote sent through the console gives the player flight time, so canFly turns true.
        server.dispatchCommand(server.getConsoleSender(), "is addvote Flyer");
        assertTrue(APlayer.get(owner).canFly());
        // Flight is switched off by hand so that the next /is fly starts from a known state. The
        // two calls then turn it on and back off.
        owner.setAllowFlight(false);
        owner.chat("/is fly");
        assertTrue(owner.getAllowFlight(), owner.getReceived());
        owner.chat("/is fly");
        assertFalse(owner.getAllowFlight());

        // off the island it cannot be turned on
        owner.teleport(new Location(GoliathSkyBlock.getIslandWorld(), 5000, 100, 5000));
        assertTrue(SkyBlockTests.run(owner, "/is fly").contains("only enable fly at your own island"));
        assertFalse(owner.getAllowFlight());

        // addvote needs its permission
        Player voter = SkyBlockTests.join(server, "Voter");
        // This player joined without the extra permissions, so the vote is ignored. The check on
        // voteToFly below shows the refusal does not come from the feature being turned off.
        voter.chat("/is addvote Voter");
        assertFalse(APlayer.get(voter).canFly());
        assertTrue(Conf.get().voteToFly);
    }

    @Test
    void aVoteAfterTheFlightRanOutGivesTheFullTime() {
        Player owner = SkyBlockTests.joinWithAll(server, "Lapsed");
        SkyBlockCreateTest.create(server, owner, "Lapseisle");
        APlayer aPlayer = APlayer.get(owner);
        // flight voted for long ago, its deadline passed before the next vote
        aPlayer.addFlightTime(-2 * Conf.get().addTimePerVote);

        // The flight deadline was first pushed 2T into the past, where T is addTimePerVote. If a
        // vote simply added to that old deadline, it would leave -2T + T = -T, and canFly would be
        // false. The assertion instead requires more than T - 60_000 remaining, so the vote counts
        // from now. The 60_000 leaves room for time that passes during the test.
        server.dispatchCommand(server.getConsoleSender(), "is addvote Lapsed");
        assertTrue(aPlayer.canFly());
        assertTrue(aPlayer.getRemainingFlightTime() > Conf.get().addTimePerVote - 60_000L, String.valueOf(aPlayer.getRemainingFlightTime()));
    }
}
