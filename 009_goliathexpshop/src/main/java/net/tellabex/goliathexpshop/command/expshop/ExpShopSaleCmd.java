/*
 * Admin command that sets the shop-wide sale percentage in the shared config, marks the config for
 * saving and announces the new value to all players.
 */
package net.tellabex.goliathexpshop.command.expshop;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.Visibility;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathexpshop.entity.Conf;

public class ExpShopSaleCmd extends MassiveCommand {
    public ExpShopSaleCmd() {
        this.setAliases("sale");
        this.setVisibility(Visibility.SECRET);
        this.setDesc("Set a sale for the exp shop");

        // Optional; if omitted, it falls back to 0.
        this.addParameter(TypeInteger.get(), "percent", "0");

        this.addRequirements(RequirementHasPerm.get("expshop.admin"));
    }

    @Override
    public void perform() throws MassiveException {
        int percent = this.readArg(0);

        // Bounds are inclusive: 0 and 100 pass, while -5 or 150 get the error message and leave
        // the config untouched.
        if (percent < 0 || percent > 100) {
            this.msg(Conf.get().msgExpSaleInvalidPercent);
            return;
        }

        Conf.get().currentSaleAmount = percent;

        // Flags the entity as modified so MassiveCore persists the change.
        Conf.get().changed();

        MixinMessage.get().messageAll(Txt.colorizeAndReplace(Conf.get().msgExpSaleUpdated, "{sale}", NumberUtil.format(percent)));
    }
}
