/*
 * Drives every island menu the way a player would: a chat command opens it, and a click on an
 * inventory slot triggers its button. The test then checks titles, item names, lore, island state,
 * logs and received messages. Titles, names and lore are compared with colour codes stripped, so
 * the checks only look at the visible text. The server is shared, but each test creates its own
 * players and island under distinct names, so one test's roles, perms or settings never reach
 * another. Global config flags that a test flips are always reset in a finally block.
 */
package net.tellabex.goliathskyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.IslandChest;
import net.tellabex.goliathskyblock.entity.IslandPermConf;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Rel;
import net.tellabex.goliathskyblock.objects.SettingsOption;
import net.tellabex.goliathskyblock.upgrade.UpgradeType;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The menus: each opens from its command or button, and each click does what its action says.
 */
class SkyBlockGuisTest {
    /**
     * Started once for the whole class. Every test adds new players to it rather than reusing old
     * ones.
     */
    private static Server server;

    @BeforeAll
    static void start() {
        server = SkyBlockTests.start();
    }

    @AfterAll
    static void stop() { server.shutdown(); }

    private static Player member(Player owner, Island island, String name) {
        // Invites and joins a new player to the island. The assertion makes a failed join stop the
        // test here instead of in a later, less clear check.
        Player member = SkyBlockTests.joinWithAll(server, name);
        owner.chat("/is invite " + name);
        member.chat("/is join " + island.getName());
        assertEquals(island, APlayer.get(member).getIsland());
        return member;
    }

    private static Inventory top(Player player) {
        return player.getOpenInventory().getTopInventory();
    }

    private static String title(Player player) {
        // Returns an empty string when no top inventory is open, so a title check after a menu has
        // closed simply fails to match instead of throwing.
        return top(player) == null ? "" : top(player).getTitle();
    }

    private static String name(ItemStack item) {
        // An empty slot or an item without meta gives an empty name, so loops can scan every slot
        // of a menu safely.
        return item == null || !item.hasItemMeta() ? "" : org.bukkit.ChatColor.stripColor(item.getItemMeta().getDisplayName());
    }

    private static String lore(ItemStack item) {
        // Expects an item that has meta and lore. The lines are joined with "|", so a contains
        // check can match text on any line.
        return org.bukkit.ChatColor.stripColor(String.join("|", item.getItemMeta().getLore()));
    }

    /** Opens the island menu and clicks the button. */
    private static void menu(Player player, int slot) {
        player.chat("/is menu");
        // Fails early if the menu did not open, so a bad slot number cannot be mistaken for a bad
        // button.
        assertTrue(title(player).contains("ISLAND MENU"));
        server.click(player, slot);
    }

    @Test
    void theIslandMenuButtons() {
        Player owner = SkyBlockTests.joinWithAll(server, "Menuer");
        Island island = SkyBlockCreateTest.create(server, owner, "Menuisle");

        // Slot map of the island menu as exercised here: 10 home, 11 level, 12 warps, 13 chest, 14
        // team, 15 upgrades, 16 perms, 22 settings.
        menu(owner, 14);
        assertTrue(title(owner).contains("ISLAND TEAM"), title(owner));
        menu(owner, 15);
        assertTrue(title(owner).contains("ISLAND UPGRADES"));
        menu(owner, 16);
        assertTrue(title(owner).contains("ISLAND PERMISSIONS"));
        menu(owner, 22);
        assertTrue(title(owner).contains("ISLAND SETTINGS"));
        menu(owner, 12);
        assertTrue(title(owner).contains("ISLAND WARPS"));

        // level: the level menu, or a recount when value blocks are off
        menu(owner, 11);
        assertTrue(title(owner).contains("ISLAND LEVEL"));
        // With value blocks disabled the same button starts a recount instead of opening the level
        // menu. The flag is global, so it is restored in finally.
        ValueBlocksConf.get().enabled = false;
        try {
            // Old messages are cleared first, so the check only sees what this click sent.
            owner.getMessages().clear();
            menu(owner, 11);
            assertTrue(owner.getReceived().contains("begun your island recalculation"), owner.getReceived());
        } finally {
            ValueBlocksConf.get().enabled = true;
        }
        server.tick(100);
        owner.closeInventory();

        // chest: locked until its upgrade, then the island chest
        owner.getMessages().clear();
        menu(owner, 13);
        assertTrue(owner.getReceived().contains("not unlocked"), owner.getReceived());
        // Level 1 of the chest upgrade is enough. After it, the top inventory must be the island
        // chest's own inventory object, not a copy.
        island.setUpgradeLevel(UpgradeType.ISLAND_CHEST, 1);
        menu(owner, 13);
        assertEquals(IslandChest.get(island).getInventory(), top(owner));
        owner.closeInventory();

        // home: back at the island home
        owner.teleport(SkyBlockTests.spawn(server));
        menu(owner, 10);
        // Ticks before checking, so a teleport scheduled by the click has had time to run. The
        // menu must also be shut afterwards.
        server.tick(100);
        assertEquals(island.getIslandHome().getBlock(), owner.getLocation().getBlock());
        assertFalse(title(owner).contains("ISLAND MENU"));
    }

    @Test
    void theLevelMenuShowsTheLevelNotItsPlaceholder() {
        Player owner = SkyBlockTests.joinWithAll(server, "Leveller");
        Island island = SkyBlockCreateTest.create(server, owner, "Levellerisle");
        // 500 sheep counted before the recalculation are enough to reach level 1.
        island.addIfFocusedEntity(org.bukkit.entity.EntityType.SHEEP, 500);
        island.recalculateLevel();

        owner.chat("/is level");
        Inventory inventory = top(owner);
        // A "{" left in the title would mean a placeholder was never filled in.
        assertFalse(inventory.getTitle().contains("{"), inventory.getTitle());
        boolean shown = false;
        for (ItemStack item : inventory.getContents()) shown |= name(item).equals("ISLAND LEVEL 1");
        assertTrue(shown, "the level is shown in the menu");
        // level 2 is in progress: its requirement line with how far the island is, and what it unlocks
        island.addIfFocusedEntity(org.bukkit.entity.EntityType.PIG, 250);
        server.tick(100);
        String progress = "";
        // Reads from the inventory object fetched before the pigs were added, so the open menu
        // must refresh its own items for this to pass.
        for (ItemStack item : inventory.getContents()) {
            if (name(item).equals("LEVEL 2")) progress = lore(item);
        }
        assertTrue(progress.contains("* 1,000x Pig (25%)") && progress.contains("* Cow"), progress);
        owner.closeInventory();
    }

    @Test
    void theTeamMenuPromotesDemotesAndKicks() {
        Player owner = SkyBlockTests.joinWithAll(server, "Teamlead");
        Island island = SkyBlockCreateTest.create(server, owner, "Teamisle");
        Player member = member(owner, island, "Teammate");

        owner.chat("/is team");
        assertTrue(title(owner).contains("ISLAND TEAM"));
        // The regex drops everything up to the last space of the display name, leaving just the
        // player name in slot 0.
        assertEquals("Teamlead", name(top(owner).getItem(0)).replaceAll(".* ", ""), name(top(owner).getItem(0)));
        assertTrue(lore(top(owner).getItem(1)).contains("Left-click to promote to Officer"), lore(top(owner).getItem(1)));
        // Slot 0 is the viewer's own entry, and it must offer no promote action.
        assertFalse(lore(top(owner).getItem(0)).contains("promote"), "not oneself");

        server.click(owner, 1, ClickType.LEFT);
        assertEquals(Rel.OFFICER, APlayer.get(member).getRole());
        assertTrue(SkyBlockTests.logs(island).contains("Teamlead promoted Teammate to Officer"), SkyBlockTests.logs(island).toString());
        // Left-click raises a role one step and right-click lowers it, as the MEMBER to OFFICER
        // and back sequence shows.
        server.click(owner, 1, ClickType.RIGHT);
        assertEquals(Rel.MEMBER, APlayer.get(member).getRole());
        // not below member
        server.click(owner, 1, ClickType.RIGHT);
        assertEquals(Rel.MEMBER, APlayer.get(member).getRole());
        // clicking oneself does nothing
        server.click(owner, 0, ClickType.RIGHT);
        assertEquals(Rel.LEADER, APlayer.get(owner).getRole());

        // the member cannot change the leader
        member.chat("/is team");
        // The member's right-click on the leader's entry must change nothing.
        server.click(member, 0, ClickType.RIGHT);
        assertEquals(Rel.LEADER, APlayer.get(owner).getRole());
        member.closeInventory();

        // a coleader promoted once more becomes the leader (through /is leader)
        APlayer.get(member).setRole(Rel.COLEADER);
        owner.chat("/is team");
        server.click(owner, 1, ClickType.LEFT);
        assertEquals(Rel.LEADER, APlayer.get(member).getRole());
        assertEquals(member.getUniqueId(), island.getOwnerUUID());
        owner.closeInventory();

        // shift-click kicks (through /is kick)
        member.chat("/is team");
        // With the roles swapped, slot 1 of the new leader's view is the former owner. A
        // shift-left-click there removes them from the island.
        server.click(member, 1, ClickType.SHIFT_LEFT);
        assertFalse(APlayer.get(owner).hasIsland());
    }

    @Test
    void theTopAndValueMenusPage() {
        Player owner = SkyBlockTests.joinWithAll(server, "Topviewer");
        Island island = SkyBlockCreateTest.create(server, owner, "Topviewisle");
        // Position and value are set directly, so the top menu can be checked without running a
        // real ranking.
        island.setIslandTopPosition(1);
        island.setIslandValue(777L);

        owner.chat("/is top");
        assertTrue(title(owner).contains("TOP ISLANDS"));
        assertEquals("#1 Topviewisle", name(top(owner).getItem(0)));
        // the player's own island button
        assertEquals("#1 Topviewisle", name(top(owner).getItem(31)));
        assertTrue(lore(top(owner).getItem(31)).contains("Value: 777"), lore(top(owner).getItem(31)));
        owner.closeInventory();

        owner.chat("/is value");
        assertTrue(title(owner).contains("BLOCK VALUES"));
        // Cloned so the comparison still has the first page's item after the menu swaps its
        // contents.
        ItemStack first = top(owner).getItem(0).clone();
        // Slot 32 moves to the next page and slot 30 to the previous one. Going back must bring
        // the exact first item again.
        server.click(owner, 32);
        assertFalse(first.equals(top(owner).getItem(0)), first.toString());
        server.click(owner, 30);
        assertEquals(first, top(owner).getItem(0));
        // before the first page: stays
        server.click(owner, 30);
        assertEquals(first, top(owner).getItem(0));
        owner.closeInventory();
    }

    @Test
    void theSettingsMenuTogglesForTheLeaderOnly() {
        Player owner = SkyBlockTests.joinWithAll(server, "Setter");
        Island island = SkyBlockCreateTest.create(server, owner, "Setisle");
        Player member = member(owner, island, "Setmember");
        owner.teleport(island.getIslandHome());

        owner.chat("/is settings");
        int pvpSlot = -1;
        // The PVP slot is found by its name, so the test does not depend on where the settings
        // menu puts it.
        for (int slot = 0; slot < top(owner).getSize(); slot++) {
            if (name(top(owner).getItem(slot)).toUpperCase().contains("PVP")) pvpSlot = slot;
        }
        assertTrue(pvpSlot >= 0);
        boolean before = island.getSettingOption(SettingsOption.PVP);
        owner.getMessages().clear();
        server.click(owner, pvpSlot);
        assertEquals(!before, island.getSettingOption(SettingsOption.PVP));
        // The lore shows the new state. If PVP was true before, the click turns it false and the
        // lore must read DISABLED.
        assertTrue(lore(top(owner).getItem(pvpSlot)).contains(before ? "DISABLED" : "ENABLED"));
        assertFalse(owner.getReceived().isEmpty(), "players on the island are told");
        assertTrue(SkyBlockTests.logs(island).contains("Setter has toggled setting PVP to " + !before));
        owner.closeInventory();

        // a member sees it but cannot toggle it
        member.chat("/is settings");
        // The member is shown the toggle with a no-permission note. The click that follows must
        // leave the setting as the owner left it.
        assertTrue(lore(top(member).getItem(pvpSlot)).contains("do not have permission"));
        server.click(member, pvpSlot);
        assertEquals(!before, island.getSettingOption(SettingsOption.PVP));
    }

    @Test
    void thePermissionMenusStepTheRequiredRole() {
        Player owner = SkyBlockTests.joinWithAll(server, "Permer");
        Island island = SkyBlockCreateTest.create(server, owner, "Permisle");
        Player member = member(owner, island, "Permmember");

        owner.chat("/is perms");
        assertTrue(title(owner).contains("ISLAND PERMISSIONS"));
        // Slot 11 opens the command perms page and slot 15 the interact perms page. On each page
        // the perm's index in its config list is its slot.
        server.click(owner, 11);
        assertTrue(title(owner).contains("COMMAND PERMISSIONS"));
        IslandPerm first = IslandPermConf.get().commandPerms.get(0);
        Rel rel = island.getRequiredRel(first);
        server.click(owner, 0);
        // Each click raises the required role one position, wrapping from LEADER back to MEMBER.
        // For example, MEMBER becomes OFFICER, as the PLACE step below shows.
        Rel next = rel == Rel.LEADER ? Rel.MEMBER : Rel.getByPosition(rel.getPosition() + 1);
        assertEquals(next, island.getRequiredRel(first));
        assertTrue(SkyBlockTests.logs(island).contains("Permer has just updated the perm " + first.name() + " to " + next.name()));

        owner.chat("/is perms");
        server.click(owner, 15);
        assertTrue(title(owner).contains("INTERACT PERMISSIONS"));
        List<IslandPerm> interact = IslandPermConf.get().islandInteractPerms;
        // PLACE is a member's; stepping it up shuts a member out of building
        int place = interact.indexOf(IslandPerm.PLACE);
        assertEquals(Rel.MEMBER, island.getRequiredRel(IslandPerm.PLACE));
        server.click(owner, place);
        assertEquals(Rel.OFFICER, island.getRequiredRel(IslandPerm.PLACE));
        // Checked through hasPerm, so the new requirement must take effect for the member at once.
        assertFalse(island.hasPerm(APlayer.get(member), IslandPerm.PLACE));
        owner.closeInventory();

        // a member cannot change them
        member.chat("/is perms");
        server.click(member, 15);
        // The member still sees lore on the perm, but the click below must not move it from
        // OFFICER.
        assertTrue(lore(top(member).getItem(place)).length() > 0);
        server.click(member, place);
        assertEquals(Rel.OFFICER, island.getRequiredRel(IslandPerm.PLACE));
        member.closeInventory();
    }

    @Test
    void theSchematicMenuChecksTheNameAgainOnTheClick() {
        Player late = SkyBlockTests.joinWithAll(server, "Slowpicker");
        // The config flag is global, so it is set back in finally. While it is on, /is create
        // opens a chooser instead of creating the island at once.
        Conf.get().useSchematicPanel = true;
        try {
            late.chat("/is create Raceisle");
            assertTrue(title(late).contains("CHOOSE AN ISLAND"), title(late));
            // someone else takes the name while the menu is open
            GridEngine.get().addIsland(-20000, 20000, java.util.UUID.randomUUID(), "Raceisle");
            late.getMessages().clear();
            server.click(late, 0);
            // Ticks so that work the click schedules has run before the result is checked. The
            // click must end with the rejection message, no island and the chooser closed.
            server.tick(10);
            assertTrue(late.getReceived().contains("That island name is taken"), late.getReceived());
            assertFalse(APlayer.get(late).hasIsland());
            assertFalse(title(late).contains("CHOOSE AN ISLAND"));
        } finally {
            Conf.get().useSchematicPanel = false;
        }
    }

    @Test
    void withoutAnIslandTheMenusStayShut() {
        Player loner = SkyBlockTests.joinWithAll(server, "Guiloner");
        // None of these commands may open a menu for a player without an island. "bank open" is
        // included as a two-word subcommand.
        for (String command : new String[] {"menu", "team", "perms", "settings", "upgrade", "bank open"}) {
            loner.chat("/is " + command);
            assertFalse(title(loner).contains("ISLAND") || title(loner).contains("PERMISSIONS"), command + ": " + title(loner));
        }
    }
}
