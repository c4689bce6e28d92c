/*
 * Shows one icon per schematic handler, ordered by each handler's configured order, and turns a
 * click into island creation. In create mode a click checks the island name and the schematic's
 * permission, then queues an `IslandCreateTask.IslandStorage` and tells the player their queue
 * position. Otherwise the click generates the island at once through `GridEngine`. The `selected`
 * flag is shared between the click handlers and the repeating task that `open()` starts outside
 * create mode, which reopens the menu every 10 ticks until a schematic is picked or the player
 * logs off.
 */
package net.tellabex.goliathskyblock.guis;

import com.massivecraft.massivecore.gui.types.RefreshGui;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.Comparator;
import java.util.List;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.coll.IslandColl;
import net.tellabex.goliathskyblock.engine.GridEngine;
import net.tellabex.goliathskyblock.entity.InventoryConf;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.entity.wrapper.SchematicSettingsWrapper;
import net.tellabex.goliathskyblock.handler.SchematicHandler;
import net.tellabex.goliathskyblock.tasks.IslandCreateTask;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

public class SchematicGui extends RefreshGui
{
    /**
     * Holds the same list object the caller passed in, already sorted, so the caller's list is
     * reordered as well.
     */
    private final List<SchematicHandler> schematicHandlers;
    private final String islandName;
    private final boolean create;
    /**
     * Set by any click, even one that then fails the name or permission check, and read by the
     * reopen task to stop itself.
     */
    private boolean selected = false;
    /**
     * Stays null until the first `open()` outside create mode; after that it is non-null, so the
     * task's own calls to `open()` do not schedule a second timer.
     */
    private BukkitTask bukkitTask;

    public SchematicGui(Player player, String islandName, List<SchematicHandler> schematicList, boolean create)
    {
        super(player, InventoryConf.get().panelGui);
        this.create = create;
        this.islandName = islandName;
        // Sorts ascending by order, so handlers with orders 3, 1, 2 fill the first empty slots in
        // the sequence 1, 2, 3.
        schematicList.sort(Comparator.comparingInt(sc -> sc.getSchematicSettingsWrapper().getOrder()));
        this.schematicHandlers = schematicList;
    }

    @Override
    public long getRefreshTicks()
    {
        return 0;
    }

    @Override
    public void refresh()
    {
        schematicHandlers.forEach(schematic -> {
            SchematicSettingsWrapper schematicSettings = schematic.getSchematicSettingsWrapper();
            ItemStack itemStack = new ItemStack(schematicSettings.getIconType(), 1, schematicSettings.getIconDurability());
            // `firstEmpty()` is -1 once the inventory is full; the `return` below only skips this
            // handler. With 9 slots and 10 schematics, the tenth gets no icon.
            int firstEmpty = this.inventory.firstEmpty();

            if(firstEmpty == -1) return;

            InventoryUtil.setDisplayName(itemStack, schematicSettings.getName());
            InventoryUtil.setLore(itemStack, schematicSettings.getDescription());

            this.inventory.setItem(firstEmpty, itemStack);

            // On click
            this.setClickable(firstEmpty, event ->
            {
                selected = true;
                if(create)
                {
                    // The name is checked at click time, since the menu can stay open while the
                    // name gets taken.
                    if (IslandColl.get().isNameTaken(this.islandName))
                    {
                        this.player.closeInventory();
                        Txt.colorizeAndSend(this.player, LangConf.get().msgCreatingNameTaken);
                        return;
                    }

                    // A missing permission leaves the menu open, so the player can pick a
                    // different schematic.
                    if (!schematicSettings.hasPermission(player))
                    {
                        Txt.colorizeAndSend(this.player, LangConf.get().msgCreateNoPermission);
                        return;
                    }

                    // The position is read before this request is added to the queue, and it is
                    // the number shown in the message.
                    int position = IslandCreateTask.get().getNextPosition();
                    IslandCreateTask.get().addIslandStorage(new IslandCreateTask.IslandStorage(this.islandName, this.player.getUniqueId(), schematic));
                    MixinMessage.get().msgOne(this.player, LangConf.get().msgCreatingIsland, NumberUtil.format(position));
                }
                else GridEngine.get().generateIsland(schematic, this.player);
                this.player.closeInventory();
            });

        });
    }

    @Override
    public void open()
    {
        super.open();
        // Create mode never starts the reopen timer.
        if(this.bukkitTask == null && !create)
        {
            // Reopen the menu until a schematic has been selected
            this.bukkitTask = Bukkit.getScheduler().runTaskTimer(GoliathSkyBlock.get(), () -> {
                // This condition is the only exit for the timer; it cancels once a selection was
                // made or the player has gone offline.
                if(selected || !this.player.isOnline())
                {
                    this.bukkitTask.cancel();
                    return;
                }
                // Nothing happens while this menu is still the player's top inventory; it reopens
                // only after something else replaced it or it was closed.
                if(this.player.getOpenInventory().getTopInventory().equals(inventory)) return;
                open();
            }, 10L, 10L);
        }
    }
}
