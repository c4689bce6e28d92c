/*
 * Shows one item per configured command permission, so that the required island role for each can
 * be cycled by clicking. Each refresh builds an item from the permission's wrapper, with the
 * current required role substituted into the name and lore. The item goes in a slot the permission
 * keeps across refreshes. Viewers without edit rights get extra no-access lore and a slot that
 * does nothing. For everyone else, a click advances the role, writes an island log entry and calls
 * refresh again to redraw every item.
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
import java.util.stream.Collectors;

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

public class CommandPermissionGui extends RefreshGui {
    /**
     * Remembers the slot each permission was first placed in, so later refreshes redraw it in the
     * same place instead of taking the next empty slot.
     */
    private final Map<IslandPerm, Integer> islandPermMap = new HashMap<>();
    private final List<IslandPerm> islandPerms;
    private final Island island;

    public CommandPermissionGui(Player player, Island island) {
        super(player, InventoryConf.get().commandPermissionGui);
        // Works on a copy of the configured command permissions and drops MANAGE_ALTS unless
        // island alts are enabled, so that permission gets no item when alts are off.
        this.islandPerms = new ArrayList<>(IslandPermConf.get().commandPerms).stream().filter(islandPerm -> islandPerm != IslandPerm.MANAGE_ALTS || Conf.get().enableIslandAlts).collect(Collectors.toList());
        this.island = island;
    }

    @Override
    public long getRefreshTicks() {
        return 0L;
    }

    @Override
    public void refresh() {
        for (IslandPerm islandPerm : islandPerms) {
            // On the first refresh every slot is unmapped, so each permission takes the next empty
            // slot. The item is set before the next iteration, so no two permissions get the same
            // slot.
            int slot = islandPermMap.getOrDefault(islandPerm, inventory.firstEmpty());

            // firstEmpty gives -1 when the inventory is full; returning skips every remaining
            // permission, not just this one.
            if (slot == -1) return;

            islandPermMap.put(islandPerm, slot);
            IslandPermWrapper islandPermWrapper = IslandPermConf.get().getIslandPermWrapper(islandPerm);
            ItemStack itemStack = new ItemStack(islandPermWrapper.getDisplayType());
            Rel relRequired = island.getRequiredRel(islandPerm);
            APlayer aPlayer = APlayer.get(player);

            // Editing needs both SET_PERMS and the permission being shown, so a viewer cannot
            // change the required role of something they cannot use themselves.
            final boolean hasEditPerm = island.hasPerm(aPlayer, IslandPerm.SET_PERMS) && island.hasPerm(aPlayer, islandPerm);

            List<String> replaceList = MUtil.list("{desc}", islandPermWrapper.getDescription(),
                    "{descLower}", islandPermWrapper.getDescription().toLowerCase(),
                    "{role}", Txt.getNicedEnum(relRequired));

            List<String> lore = new ArrayList<>(IslandPermConf.get().permDisplayItemLore);
            if (!hasEditPerm) lore.addAll(new ArrayList<>(IslandPermConf.get().permNoAccess));
            InventoryUtil.setDisplayName(itemStack, Txt.colorizeAndReplace(IslandPermConf.get().permDisplayItemName, replaceList.toArray(new String[0])));
            InventoryUtil.setLore(itemStack, Txt.colorizeAndReplace(lore, replaceList.toArray(new String[0])));

            inventory.setItem(slot, itemStack);

            if (!hasEditPerm) {
                // Removes any handler left from an earlier refresh in which this viewer still had
                // edit rights.
                clearClickable(slot);
                continue;
            }

            setClickable(slot, event -> {
                // The current role is read again at click time. The next role is the one at the
                // following position, and it wraps to the start role after LEADER or when no role
                // exists there. For example, with alts enabled, a LEADER requirement becomes ALT.
                Rel currentRequired = island.getRequiredRel(islandPerm);
                Rel nextRel = Rel.getByPosition(currentRequired.getPosition() + 1);
                Rel startRel = Conf.get().enableIslandAlts ? Rel.ALT : Rel.MEMBER;
                if (currentRequired == Rel.LEADER) nextRel = startRel;
                if (nextRel == null) nextRel = startRel;

                island.setPermOption(islandPerm, nextRel);
                IslandLogsDatabase.get().addLog(island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), player.getName() + " has just updated the perm " + islandPerm.name() + " to " + nextRel.name()));

                // Redraws every item so the new role shows, and re-evaluates edit rights against
                // the updated setting.
                refresh();
            });
        }
    }
}
