/*
 * Gives a chosen player enchant books for one named custom enchantment, needing the
 * goliathenchants.admin permission. Arguments are read in the order they were added, and the
 * success and destroy rates are only written onto the EnchantBookWrapper when given, so otherwise
 * the wrapper keeps the rates it sets itself.
 */
package net.tellabex.goliathenchants.command.customenchant;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;

import net.tellabex.goliathenchants.command.type.TypeCustomEnchantment;
import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.item.ItemEnchantBook;
import net.tellabex.goliathenchants.item.wrapper.EnchantBookWrapper;
import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.entity.Player;

public class CmdCustomEnchantBook extends MassiveCommand {

    public CmdCustomEnchantBook() {
        this.addAliases("book");
        this.setDesc("Give a player a specific enchantment book");

        this.addParameter(TypePlayer.get(), "player");
        this.addParameter(TypeCustomEnchantment.get(), "enchant");
        // The quoted defaults are only what help shows; the real fallbacks are the values passed
        // to readArg in perform.
        this.addParameter(TypeInteger.get(), "level", "1");
        this.addParameter(TypeInteger.get(), "amount", "1");
        // "random" is display text; perform reads a missing rate as -1.
        this.addParameter(TypeInteger.get(), "successRate", "random");
        this.addParameter(TypeInteger.get(), "destroyRate", "random");

        this.addRequirements(RequirementHasPerm.get("goliathenchants.admin"));
    }

    @Override
    public void perform() throws MassiveException {
        // Each readArg takes the next argument, so these lines must stay in the same order as the
        // addParameter calls.
        Player player = readArg();
        CustomEnchantment enchantment = readArg();
        int level = readArg(1);
        int amount = readArg(1);
        // -1 marks an omitted rate; for /ce book Steve X 3 2 the level is 3, amount 2, and both
        // rates stay -1.
        int successRate = readArg(-1);
        int destroyRate = readArg(-1);

        EnchantBookWrapper wrapper = new EnchantBookWrapper(enchantment, level);
        // Any negative value, typed or defaulted, leaves the wrapper's own rate in place; 0 and
        // above override it.
        if (successRate >= 0) {
            wrapper.setSuccessRate(successRate);
        }

        if (destroyRate >= 0) {
            wrapper.setDestroyRate(destroyRate);
        }

        // All amount books come from one wrapper, so they share the same level and rates.
        InventoryUtil.giveItemStack(player, ItemEnchantBook.get().getCustomItem(amount, wrapper));
        msg(Conf.get().msgCustomEnchantBookGiven, player.getName(), NumberUtil.format(amount));
    }

}
