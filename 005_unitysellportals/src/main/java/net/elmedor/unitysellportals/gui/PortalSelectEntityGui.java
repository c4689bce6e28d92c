/*
 * Builds the menu where a player picks the mob an active portal targets. On refresh it first
 * places each configured button whose action parses as a known name, each closing the menu when
 * clicked. It then fills the remaining empty slots, in list order, with one spawn egg per mob from
 * the config's selection list. Clicking an egg sets the portal's target, marks the holder changed
 * and closes the menu. Refresh runs only once, at construction.
 */
package net.elmedor.unitysellportals.gui;

import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.List;

import net.elmedor.unitysellportals.entity.Conf;
import net.elmedor.unitysellportals.entity.IslandPortals;
import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;
import net.elmedor.unitysellportals.xlib.chestgui.GUI;
import net.elmedor.unitysellportals.xlib.chestgui.RefreshableChestGui;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PortalSelectEntityGui extends GUI {

    public PortalSelectEntityGui(Player player, RefreshableChestGui parent, ActivePortalWrapper activePortalWrapper, IslandPortals islandPortals) {
        super(player, parent);

        Inventory inventory = Conf.get().portalSelectEntityGui.create(player);

        setInventory(inventory);
        setChestGui(new RefreshableChestGui(inventory, parent) {
            @Override
            public void refresh() {
                Conf.get().portalSelectEntityActionButtons.stream()
                        .filter(actionButton -> actionButton.getSlot() >= 0 && actionButton.getSlot() < inventory.getSize())
                        .forEach(actionButton -> {
                    ItemStack itemStack = actionButton.getDisplayItem().toItemStack();
                    int slot = actionButton.getSlot();

                    try {
                        // Only buttons with a known action are placed
                        Action.valueOf(actionButton.getAction());

                        inventory.setItem(slot, itemStack);
                        setAction(slot, event -> {
                            player.closeInventory();
                            return true;
                        });
                    } catch (Exception e) {}
                });

                // Works on a copy, so the config list itself is never modified here.
                List<EntityType> entityTypes = new ArrayList<>(Conf.get().mobSelectionList);

                entityTypes.forEach(entityType -> {
                    // firstEmpty returns -1 once the inventory is full, and every remaining mob is
                    // skipped; a 27-slot menu with two buttons holds at most 25 eggs.
                    int slot = inventory.firstEmpty();
                    if (slot < 0) {
                        return;
                    }
                    // The egg's data value is the entity type id, which sets the mob the egg
                    // shows.
                    ItemStack itemStack = new ItemStack(Material.MONSTER_EGG, 1, entityType.getTypeId());

                    InventoryUtil.setDisplayName(itemStack, Txt.colorizeAndReplace(Conf.get().portalSelectEntityItemDisplayName, "{mob}", Txt.getNicedEnum(entityType)));
                    // The lore list is copied before placeholders are replaced, so the configured
                    // lore keeps its {mob} placeholder for the next egg.
                    InventoryUtil.setLore(itemStack, Txt.colorizeAndReplace(new ArrayList<>(Conf.get().portalSelectEntityItemDisplayLore), "{mob}", Txt.getNicedEnum(entityType)));

                    inventory.setItem(slot, itemStack);
                    setAction(slot, event -> {
                        if(activePortalWrapper.isDestroyed()) {
                            // When the portal is gone, this menu and its parent menus are closed
                            // and no target is set.
                            closeAndAllParents();
                            return false;
                        }

                        activePortalWrapper.setTargetedEntity(entityType);
                        islandPortals.changed();
                        player.closeInventory();
                        return true;
                    });
                });
            }
        });
        ((RefreshableChestGui) getChestGui()).refresh();
        getChestGui().setSoundOpen(null);
        getChestGui().setSoundClose(null);
    }

    /**
     * Used only to check button action names; a name that fails to parse leaves its button out.
     */
    private enum Action {
        GO_BACK;

    }
}
