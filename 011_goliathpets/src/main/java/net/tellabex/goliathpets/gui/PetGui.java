/*
 * Paged inventory GUI that lists the player's pets from PPlayer beside the configured action
 * buttons. Each pet is drawn with convertToItemStack, and the selected pet gets the configured
 * suffix on its name. A right-click withdraws a pet as an item and reopens the GUI. A left-click
 * toggles which pet is selected and redraws the current view.
 */
package net.tellabex.goliathpets.gui;

import com.massivecraft.massivecore.gui.IGuiClick;
import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.PageGui;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.List;

import net.tellabex.goliathpets.entity.Conf;
import net.tellabex.goliathpets.entity.PPlayer;
import net.tellabex.goliathpets.entity.wrapper.ActivePetWrapper;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class PetGui extends PageGui<ActivePetWrapper> {

    private final PPlayer pPlayer;

    public PetGui(Player player) {
        super(player, Conf.get().petsGui);
        // Looked up once, so every render and click in this GUI works on the same PPlayer.
        pPlayer = PPlayer.get(player);
    }

    public long getRefreshTicks() {
        return 0L;
    }

    public List<ActivePetWrapper> getCompleteList() {
        return pPlayer.getActivePetWrappers();
    }

    public List<Clickable> getClickables() {
        return Conf.get().petsActionButtons;
    }

    @Override
    public ItemStack getItemStack(int index, ActivePetWrapper activePetWrapper) {
        ItemStack itemStack = activePetWrapper.convertToItemStack();
        // Only the currently selected pet is marked: the colorized suffix is appended to the
        // item's existing display name.
        if (pPlayer.isActivePetWrapper(activePetWrapper)) {
            String displayName = itemStack.getItemMeta().getDisplayName();
            InventoryUtil.setDisplayName(itemStack, displayName + Txt.colorize(Conf.get().displayNameSelected));
        }
        return itemStack;
    }

    @Override
    public IGuiClick getGuiClick(int index, ActivePetWrapper activePetWrapper) {
        return event -> {
            ClickType clickType = event.getClick();

            if (clickType == ClickType.RIGHT) {
                // The item is built from the wrapper's current level and exp before the pet is
                // removed from the player's list.
                InventoryUtil.giveItemStack(player, activePetWrapper.convertToItemStack());

                pPlayer.removeActivePet(activePetWrapper);

                if (pPlayer.isActivePetWrapper(activePetWrapper)) {
                    pPlayer.removeActivePetId();
                }

                // A new PetGui is opened instead of calling refresh, so the view is rebuilt from
                // the updated pet list.
                new PetGui(player).open();
                return;
            }

            // Clicking the selected pet clears the selection, and clicking any other pet selects
            // it. Click types other than plain left and right do nothing.
            if (clickType == ClickType.LEFT) {
                if (pPlayer.isActivePetWrapper(activePetWrapper)) {
                    pPlayer.removeActivePetId();
                } else {
                    pPlayer.setActivePetId(activePetWrapper);
                }
                refresh();
            }
        };
    }
}
