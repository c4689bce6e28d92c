/*
 * Shows one item per configured island-interaction permission and lets players with edit rights
 * cycle the island role each one requires. A refresh places or re-places each item in a remembered
 * slot. It fills the name and lore with the permission's description and required role. It then
 * either locks the slot, for viewers lacking rights, or binds a click that advances the role. Each
 * change is stored on the island and logged in the island's log database, after which the whole
 * view is redrawn. Unlike the command view, the configured list is used unfiltered.
 */
package net.tellabex.goliathskyblock.guis.perms;

import com.massivecraft.massivecore.gui.types.RefreshGui;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.InventoryConf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.IslandPermConf;
import net.tellabex.goliathskyblock.entity.wrapper.IslandPermWrapper;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.Rel;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class IslandInteractionPermissionGui extends RefreshGui {
    /**
     * Slot per permission, fixed after the first refresh so items stay in place across redraws.
     */
    private final Map<IslandPerm, Integer> islandPermMap = new HashMap<>();
    private final List<IslandPerm> islandPerms;
    private final Island island;

    public IslandInteractionPermissionGui(Player player, Island island) {
        super(player, InventoryConf.get().islandInteractPermissionGui);
        // A copy is taken, so the configured list itself is never iterated directly.
        this.islandPerms = new ArrayList<>(IslandPermConf.get().islandInteractPerms);
        this.island = island;
    }

    @Override
    public long getRefreshTicks() {
        return 0L;
    }

    @Override
    public void refresh() {
        for (IslandPerm islandPerm : islandPerms) {
            int slot = islandPermMap.getOrDefault(islandPerm, inventory.firstEmpty());

            // A full inventory (-1) ends the whole refresh, leaving any later permissions without
            // an item.
            if (slot == -1) return;

            islandPermMap.put(islandPerm, slot);
            IslandPermWrapper islandPermWrapper = IslandPermConf.get().getIslandPermWrapper(islandPerm);
            ItemStack itemStack = new ItemStack(islandPermWrapper.getDisplayType());
            Rel relRequired = island.getRequiredRel(islandPerm);
            APlayer aPlayer = APlayer.get(player);

            // Both SET_PERMS and the shown permission itself are required before the role can be
            // changed.
            final boolean hasEditPerm = island.hasPerm(aPlayer, IslandPerm.SET_PERMS) && island.hasPerm(aPlayer, islandPerm);

            List<String> replaceList = MUtil.list("{desc}", islandPermWrapper.getDescription(),
                    "{descLower}", islandPermWrapper.getDescription().toLowerCase(),
                    "{role}", Txt.getNicedEnum(relRequired));

            List<String> lore = new ArrayList<>(IslandPermConf.get().permDisplayItemLore);
            // The no-access lines are appended after the normal lore, and both get the same
            // placeholder replacements.
            if (!hasEditPerm) lore.addAll(new ArrayList<>(IslandPermConf.get().permNoAccess));
            InventoryUtil.setDisplayName(itemStack, Txt.colorizeAndReplace(IslandPermConf.get().permDisplayItemName, replaceList.toArray(new String[0])));
            InventoryUtil.setLore(itemStack, Txt.colorizeAndReplace(lore, replaceList.toArray(new String[0])));

            inventory.setItem(slot, itemStack);

            if (!hasEditPerm) {
                // Clearing matters because a handler bound in an earlier refresh would otherwise
                // stay active after rights are lost.
                clearClickable(slot);
                continue;
            }

            setClickable(slot, event -> {
                // The role is cycled by position, wrapping from LEADER, or from a missing next
                // position, back to ALT when alts are enabled or MEMBER otherwise.
                Rel currentRequired = island.getRequiredRel(islandPerm);
                Rel nextRel = Rel.getByPosition(currentRequired.getPosition() + 1);
                Rel startRel = Conf.get().enableIslandAlts ? Rel.ALT : Rel.MEMBER;
                if (currentRequired == Rel.LEADER) nextRel = startRel;
                if (nextRel == null) nextRel = startRel;

                island.setPermOption(islandPerm, nextRel);
                IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), player.getName() + " has just updated the perm " + islandPerm.name() + " to " + nextRel.name()));

                // Re-renders all items so the lore shows the new role.
                refresh();
            });
        }
    }
}
