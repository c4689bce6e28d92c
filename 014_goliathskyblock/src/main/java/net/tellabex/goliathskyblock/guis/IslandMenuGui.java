/*
 * Builds the island main menu from configured action buttons and wires each one to a command or to
 * another island GUI. refresh reads each button's slot, display item and action name, turns the
 * name into the private Action enum and stores a click handler for it. The target island is looked
 * up once from the viewer's player record when the menu is built, and every sub-GUI is opened for
 * that island.
 */
package net.tellabex.goliathskyblock.guis;

import com.massivecraft.massivecore.gui.IGuiClick;
import com.massivecraft.massivecore.gui.types.RefreshGui;
import com.massivecraft.massivecore.util.MUtil;

import net.tellabex.goliathskyblock.cmd.island.CmdIsland;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.InventoryConf;
import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.entity.ValueBlocksConf;
import net.tellabex.goliathskyblock.guis.perms.MainPermissionGui;
import net.tellabex.goliathskyblock.guis.upgrade.MoneyUpgradeGui;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class IslandMenuGui extends RefreshGui
{
    /**
     * Captured at construction, so a menu left open keeps pointing at the island the player had
     * when it opened.
     */
    private final Island island;

    // -------------------------------------------- //
    // CONSTRUCTORS
    // -------------------------------------------- //
    public IslandMenuGui(Player fPlayer)
    {
        // The layout comes from the configured island menu GUI; buttons are added separately in
        // refresh.
        super(fPlayer, InventoryConf.get().islandMenuGui);
        APlayer aPlayer = APlayer.get(fPlayer);
        this.island = aPlayer.getIsland();
    }

    // -------------------------------------------- //
    // OVERRIDE
    // -------------------------------------------- //
    @Override
    public long getRefreshTicks()
    {
        return 0;
    }

    @Override
    public void refresh()
    {
        // Buttons whose slot lies outside 0 to size minus one are dropped before any item is
        // placed, which keeps setItem and setClickable within the inventory.
        InventoryConf.get().islandMenuActionButtons.stream()
                .filter(islandMenuActionButton -> islandMenuActionButton.getSlot() >= 0 && islandMenuActionButton.getSlot() < this.inventory.getSize())
                .forEach(islandMenuActionButton -> {
                    int slot = islandMenuActionButton.getSlot();
                    ItemStack itemStack = islandMenuActionButton.getDisplayItem().toItemStack();
                    try {
                        // valueOf is case-sensitive and throws on an unknown name. The empty catch
                        // then skips the button entirely, so neither its item nor its handler is
                        // set.
                        Action action = Action.valueOf(islandMenuActionButton.getAction());
                        IGuiClick chestAction = null;
                        switch (action)
                        {
                            case HOME:
                                chestAction = event -> {
                                    CmdIsland.get().cmdIslandGo.execute(this.player, MUtil.list());
                                    // The go command runs first and the inventory is closed
                                    // afterwards.
                                    this.player.closeInventory();
                                };
                                break;
                            case CHEST:
                                chestAction = event -> {
                                    // The inventory is closed before the chest command runs;
                                    // closing it afterwards would also close any inventory the
                                    // command opens.
                                    this.player.closeInventory();
                                    CmdIsland.get().cmdIslandChest.cmdIslandChestOpen.execute(this.player, MUtil.list());
                                };
                                break;
                            case LEVEL:
                                chestAction = event -> {
                                    // When the value-blocks feature is on, the click shows the
                                    // level GUI; otherwise it runs the recalc command instead.
                                    if (ValueBlocksConf.get().enabled)
                                    {
                                        new IslandLevelGui(this.player, this.island).open();
                                    }
                                    else
                                    {
                                        CmdIsland.get().cmdIslandRecalc.execute(this.player, MUtil.list());
                                    }
                                };
                                break;
                            case WARPS:
                                chestAction = event -> {
                                    new IslandWarpsGui(this.player, this.island).open();
                                };
                                break;
                            case MEMBERS:
                                chestAction = event -> {
                                    new IslandTeamGui(this.player, this.island).open();
                                };
                                break;
                            case SETTINGS:
                                chestAction = event -> {
                                    new SettingsGui(this.player, this.island).open();
                                };
                                break;
                            case UPGRADES:
                                chestAction = event -> {
                                    new MoneyUpgradeGui(this.player, this.island).open();
                                };
                                break;
                            case PERMISSIONS:
                                chestAction = event -> {
                                    new MainPermissionGui(this.player, this.island).open();
                                };
                                break;
                        }

                        // The handler and the item are set together, and only after the action has
                        // parsed, so every placed button has a handler for its action.
                        this.setClickable(slot, chestAction);
                        this.inventory.setItem(slot, itemStack);
                    }
                    catch (Exception ignored) {}
                });
    }

    /**
     * Constant names must exactly match the action strings in the inventory configuration; each
     * constant has its own case in the switch.
     */
    private enum Action
    {
        HOME,
        LEVEL,
        WARPS,
        CHEST,
        MEMBERS,
        UPGRADES,
        PERMISSIONS,
        SETTINGS
    }
}
