/*
 * Draws one toggle item for each `SettingsOption` that has a configured display item. The item's
 * lore gets the island's current on/off state and either a click hint or a no-permission notice. A
 * click rechecks `SET_SETTINGS`, tells players on the island when PvP changes, flips the option,
 * logs who changed it and redraws. The GUI refreshes every 40 ticks, and `slotMap` keeps each
 * option in the slot it got on the first draw.
 */
package net.tellabex.goliathskyblock.guis;

import com.massivecraft.massivecore.gui.types.RefreshGui;
import com.massivecraft.massivecore.item.wrapper.ItemStackWrapper;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tellabex.goliathskyblock.databases.IslandLogsDatabase;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.Conf;
import net.tellabex.goliathskyblock.entity.InventoryConf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.objects.IslandPerm;
import net.tellabex.goliathskyblock.objects.SettingsOption;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SettingsGui extends RefreshGui
{
    /**
     * On the first draw each option takes the next empty slot; later draws reuse that slot, so an
     * item stays put even though the inventory now has no empty slots.
     */
    private final Map<SettingsOption, Integer> slotMap = new HashMap<>();
    private final Island island;

    public SettingsGui(Player player, Island island)
    {
        super(player, InventoryConf.get().settingsGui);
        this.island = island;
    }

    @Override
    public long getRefreshTicks()
    {
        return 40L;
    }

    @Override
    public void refresh()
    {
        APlayer aPlayer = APlayer.get(this.player);

        Arrays.stream(SettingsOption.values()).forEach(settingsOption -> {
            // Options with no configured display item are skipped and never get a slot.
            ItemStackWrapper itemStackWrapper = Conf.get().settingsDisplayItems.getOrDefault(settingsOption, null);
            if (itemStackWrapper == null) return;
            ItemStack itemStack = itemStackWrapper.toItemStack();
            ItemMeta itemMeta = itemStack.getItemMeta();
            List<String> lore = itemMeta.hasLore() ? itemMeta.getLore() : new ArrayList<>();

            // This value is captured in the click handler below; a click sets the option to its
            // negation, and the immediate `refresh()` redraws the slot with the new state.
            boolean current = this.island.getSettingOption(settingsOption);
            // `firstEmpty()` is evaluated even when the option already has a slot, but it is only
            // used for options not yet in the map.
            int slot = this.slotMap.getOrDefault(settingsOption, this.inventory.firstEmpty());

            // No slot is left for a new option, so it is not shown.
            if(slot == -1) return;

            lore.add(" ");
            lore.add(current ? "&aENABLED" : "&cDISABLED");
            lore.add(" ");
            if (this.island.hasPerm(aPlayer, IslandPerm.SET_SETTINGS))
            {
                lore.add("&eClick to toggle");
                this.setClickable(slot, event ->
                {
                    // Rechecked at click time because the player's permissions can change while
                    // the menu stays open.
                    if (!this.island.hasPerm(aPlayer, IslandPerm.SET_SETTINGS)) return;

                    if (settingsOption == SettingsOption.PVP)
                    {
                        List<Player> players = GridEngine.get().getPlayersOnIsland(this.island);

                        // `current` true means PvP is being switched off, so the disabled message
                        // is sent to everyone the grid engine reports on the island.
                        if (current) players.stream().map(APlayer::get).forEach(aP -> aP.msg(LangConf.get().msgSettingsPvPDisabled));
                        else players.stream().map(APlayer::get).forEach(aP -> aP.msg(LangConf.get().msgSettingsPvPEnabled));
                    }

                    this.island.setSettingsOption(settingsOption, !current);
                    IslandLogsDatabase.get().addLog(this.island, new IslandLogsDatabase.LogEntry(System.currentTimeMillis(), this.player.getName() + " has toggled setting " + settingsOption.name() + " to " + (!current)));
                    refresh();
                });
            }
            else
            {
                lore.add("&cYou do not have permission to");
                lore.add("&ctoggle this setting.");
            }
            itemMeta.setLore(Txt.colorize(lore));
            itemStack.setItemMeta(itemMeta);
            this.inventory.setItem(slot, itemStack);
            // The slot is recorded only after the item is placed, so a skipped option never
            // reserves one.
            this.slotMap.put(settingsOption, slot);
        });
    }
}
