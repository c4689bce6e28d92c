/*
 * Builds the chest menu for one active portal. The inventory comes from config, and a refreshable
 * chest GUI redraws the configured action buttons from the portal's live balance, target mob and
 * enabled flag, binding each slot to a click action. The sell action pays the balance through
 * PlayerCollectPortalBalanceEvent and resets it, change mob opens PortalSelectEntityGui with this
 * menu as parent, toggle flips the enabled flag, and destroy hands back the portal item and
 * removes the portal. Each action that changes data calls islandPortals.changed(), and every
 * action except destroy first closes the menu if the portal is already destroyed.
 */
package net.elmedor.unitysellportals.gui;

import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.money.Money;
import com.massivecraft.massivecore.util.Txt;

import java.text.NumberFormat;
import java.util.Locale;

import net.elmedor.unitysellportals.entity.Conf;
import net.elmedor.unitysellportals.entity.IslandPortals;
import net.elmedor.unitysellportals.entity.wrapper.ActivePortalWrapper;
import net.elmedor.unitysellportals.entity.wrapper.PortalItemWrapper;
import net.elmedor.unitysellportals.event.PlayerCollectPortalBalanceEvent;
import net.elmedor.unitysellportals.xlib.chestgui.GUI;
import net.elmedor.unitysellportals.xlib.chestgui.RefreshableChestGui;
import net.tellabex.goliathskyblock.entity.Island;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MainPortalGui extends GUI {

    public MainPortalGui(Player player, RefreshableChestGui parent, ActivePortalWrapper activePortalWrapper, IslandPortals islandPortals) {
        super(player, parent);

        Inventory inventory = Conf.get().mainPortalGui.create(player);

        setInventory(inventory);
        setChestGui(new RefreshableChestGui(inventory, parent) {
            @Override
            public void refresh() {
                // Buttons whose slot lies outside the inventory are skipped; for example slot 54
                // in a 54-slot menu (slots 0 to 53) is never drawn.
                Conf.get().mainPortalActionButtons.stream()
                        .filter(actionButton -> actionButton.getSlot() >= 0 && actionButton.getSlot() < inventory.getSize())
                        .forEach(actionButton -> {
                    // Read again on every refresh, so the text follows the live state; a balance
                    // of 1234567 shows as "1,234,567" with US grouping.
                    long staticBalance = activePortalWrapper.getPortalBalance();
                    EntityType entityType = activePortalWrapper.getTargetedEntity();
                    boolean staticEnabled = activePortalWrapper.isEnabled();
                    ItemStack itemStack = actionButton.getDisplayItem().toItemStack(
                            "{balance}", NumberFormat.getInstance(Locale.US).format(staticBalance),
                            "{mob}", entityType == null ? "None." : Txt.getNicedEnum(entityType),
                            "{mode}", staticEnabled ? "True" : "False"
                    );
                    int slot = actionButton.getSlot();

                    try {
                        // valueOf is case-sensitive and throws on an unknown name; the empty catch
                        // then skips the button entirely, including the setItem call below.
                        Action action = Action.valueOf(actionButton.getAction());

                        switch(action) {
                            case SELL_CONTENTS:
                                setAction(slot, event -> {

                                    // The portal may have been removed while this menu was open,
                                    // so the click only closes the menu and changes nothing.
                                    if(activePortalWrapper.isDestroyed()) {
                                        player.closeInventory();
                                        return false;
                                    }

                                    long balance = activePortalWrapper.getPortalBalance();

                                    // A zero or negative balance pays nothing and fires no event.
                                    if(balance <= 0) return false;

                                    // The island is found by the id of the portal holder.
                                    PlayerCollectPortalBalanceEvent playerCollectPortalBalanceEvent = new PlayerCollectPortalBalanceEvent(player, Island.get(islandPortals.getId()), islandPortals, balance);

                                    Bukkit.getPluginManager().callEvent(playerCollectPortalBalanceEvent);
                                    // The amount paid is the event's value after listeners have
                                    // run, which may differ from the stored balance.
                                    Money.spawn(player, null, playerCollectPortalBalanceEvent.getPortalBalance());
                                    // The stored balance is set to zero whatever amount the
                                    // listeners left in the event.
                                    activePortalWrapper.setPortalBalance(0L);
                                    islandPortals.changed();
                                    MixinMessage.get().msgOne(player, Conf.get().msgPortalClaimed, NumberFormat.getInstance(Locale.US).format(playerCollectPortalBalanceEvent.getPortalBalance()));
                                    // Redraws the buttons so the balance placeholder now shows 0.
                                    refresh();
                                    return true;
                                });
                                break;
                            case CHANGE_MOB:
                                setAction(slot, event -> {

                                    if(activePortalWrapper.isDestroyed()) {
                                        player.closeInventory();
                                        return false;
                                    }

                                    // this is the anonymous refreshable GUI, which becomes the
                                    // parent of the mob menu.
                                    new PortalSelectEntityGui(player, this, activePortalWrapper, islandPortals).open();
                                    return true;
                                });
                                break;
                            case TOGGLE_MODE:
                                setAction(slot, event -> {

                                    if(activePortalWrapper.isDestroyed()) {
                                        player.closeInventory();
                                        return false;
                                    }

                                    boolean enabled = activePortalWrapper.isEnabled();
                                    boolean newMode = !enabled;

                                    activePortalWrapper.setEnabled(newMode);
                                    islandPortals.changed();
                                    MixinMessage.get().msgOne(player, Conf.get().msgPortalStatusChanged, newMode ? "True" : "False");
                                    refresh();
                                    return true;
                                });
                                break;
                            case DESTROY:
                                setAction(slot, event -> {
                                    // The menu closes before the check, so the click closes it
                                    // even for a portal that is already destroyed.
                                    player.closeInventory();

                                    if(activePortalWrapper.isDestroyed()) {
                                        return false;
                                    }

                                    // When the portal id has no configured item, no item is
                                    // returned, but the portal is still removed below.
                                    PortalItemWrapper portalItemWrapper = Conf.get().portalItemWrappers.getOrDefault(activePortalWrapper.getId(), null);

                                    if(portalItemWrapper != null) {
                                        // addItem returns the stacks that did not fit, and these
                                        // are dropped at the player's feet so nothing is lost when
                                        // the inventory is full.
                                        for (ItemStack leftover : player.getInventory().addItem(portalItemWrapper.getItemStackWrapper().toItemStack()).values()) {
                                            player.getWorld().dropItemNaturally(player.getLocation(), leftover);
                                        }
                                    }

                                    islandPortals.removePortal(activePortalWrapper);
                                    MixinMessage.get().msgOne(player, Conf.get().msgPortalRemoved);
                                    return true;
                                });
                                break;
                        }

                        // Reached only when the action name parsed, so a button with an invalid
                        // action is neither drawn nor clickable.
                        inventory.setItem(slot, itemStack);
                    } catch (Exception e) {}
                });
            }
        });
        // The menu stays open on a click, so SELL and TOGGLE refresh it in place.
        getChestGui().setAutoclosing(false);
        ((RefreshableChestGui) getChestGui()).setAutoRefreshing(200);
        ((RefreshableChestGui) getChestGui()).refresh();
        // Opening and closing make no sound.
        getChestGui().setSoundOpen(null);
        getChestGui().setSoundClose(null);
    }

    /**
     * The names must match the config action strings exactly, since valueOf compares them case by
     * case.
     */
    private enum Action {
        SELL_CONTENTS,
        CHANGE_MOB,
        TOGGLE_MODE,
        DESTROY
    }
}
