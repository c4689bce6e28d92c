/*
 * Paged menu listing a crate's possible rewards. MassiveCore's PageGui draws one slot per entry
 * from getCompleteList, using getItemStack for the icon, getReplacements to fill {crate} with the
 * crate id in the configured texts, and getGuiClick for the click action. The layout and extra
 * buttons come from the Conf singleton.
 */
package net.tellabex.goliathcrates.gui;

import com.massivecraft.massivecore.gui.IGuiClick;
import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.PageGui;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.List;

import net.tellabex.goliathcrates.entity.Conf;
import net.tellabex.goliathcrates.entity.CrateEntity;
import net.tellabex.goliathcrates.entity.wrapper.CrateDisplayWrapper;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CrateViewGui extends PageGui<CrateDisplayWrapper> {

    private final CrateEntity crateEntity;
    private final boolean adminRights;

    public CrateViewGui(Player player, CrateEntity crateEntity) {
        super(player, Conf.get().crateDisplayGui);
        this.crateEntity = crateEntity;
        // Operator status is read once at construction, so a change while the menu is open does
        // not alter click handling.
        this.adminRights = player.isOp();
    }

    @Override
    public long getRefreshTicks() {
        return 0;
    }

    @Override
    public List<String> getReplacements() {
        return MUtil.list("{crate}", crateEntity.getId());
    }

    @Override
    public List<Clickable> getClickables() {
        return Conf.get().crateDisplayActionButtons;
    }

    @Override
    public List<CrateDisplayWrapper> getCompleteList() {
        return crateEntity.getCrateDisplayWrappers();
    }

    @Override
    public ItemStack getItemStack(int listPosition, CrateDisplayWrapper crateDisplayWrapper) {
        // The display item's {chance} placeholder is filled with the entry's chance as shortened
        // by NumberUtil.
        return crateDisplayWrapper.getDisplayItem().toItemStack("{chance}", NumberUtil.shortenChance(crateDisplayWrapper.getChance()));
    }

    // Operators can click a reward to receive it directly
    @Override
    public IGuiClick getGuiClick(int listPosition, CrateDisplayWrapper crateDisplayWrapper) {
        // Non-operators get a null action for reward slots; operators get one that runs the
        // reward's commands for themselves.
        if (!adminRights) {
            return null;
        }
        return event -> {
            crateDisplayWrapper.getRewardWrapper().executeReward(player);
        };
    }

}
