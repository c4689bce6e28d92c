/*
 * Gives a chosen player a stack of one of five special items, needing the goliathenchants.admin
 * permission. The item type read from the command picks which item singleton builds the stack, and
 * the sender is told the player, amount and readable type name afterwards.
 */
package net.tellabex.goliathenchants.command.customenchant;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import net.tellabex.goliathenchants.command.type.TypeCustomItem;
import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.item.ItemBlackScroll;
import net.tellabex.goliathenchants.item.ItemDestroyDust;
import net.tellabex.goliathenchants.item.ItemMysteryDust;
import net.tellabex.goliathenchants.item.ItemSuccessDust;
import net.tellabex.goliathenchants.item.ItemWhiteScroll;
import net.tellabex.goliathenchants.objects.ItemType;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CmdCustomEnchantItem extends MassiveCommand {

    public CmdCustomEnchantItem() {
        this.addAliases("item");
        this.setDesc("Give a player a specific custom item");

        this.addParameter(TypePlayer.get(), "player");
        this.addParameter(TypeCustomItem.get(), "item");
        // When omitted the amount is 1, matching the readArg(1) fallback below.
        this.addParameter(TypeInteger.get(), "amount", "1");

        this.addRequirements(RequirementHasPerm.get("goliathenchants.admin"));
    }

    @Override
    public void perform() throws MassiveException {
        // Read in the same order as the parameters were added.
        Player player = readArg();
        ItemType itemType = readArg();
        int amount = readArg(1);

        ItemStack itemStack;

        // Each case fills itemStack, and the default returns, so itemStack is always set when
        // giveItemStack is reached.
        switch (itemType)
        {
            // Every case passes the same amount to that item's getCustomItem, so /ce item Steve
            // SUCCESS_DUST 4 asks ItemSuccessDust for 4.
            case BLACK_SCROLL:
                itemStack = ItemBlackScroll.get().getCustomItem(amount);
                break;
            case WHITE_SCROLL:
                itemStack = ItemWhiteScroll.get().getCustomItem(amount);
                break;
            case DESTROY_DUST:
                itemStack = ItemDestroyDust.get().getCustomItem(amount);
                break;
            case MYSTERY_DUST:
                itemStack = ItemMysteryDust.get().getCustomItem(amount);
                break;
            case SUCCESS_DUST:
                itemStack = ItemSuccessDust.get().getCustomItem(amount);
                break;
            // Any ItemType not listed above gives nothing and only tells the sender it is not
            // supported.
            default:
                msg(Conf.get().msgCustomEnchantItemBookNotSupported);
                return;
        }

        // Only the target player receives the item; the message below goes to the sender.
        InventoryUtil.giveItemStack(player, itemStack);
        // getNicedEnum turns the enum constant into readable text for the message.
        msg(Conf.get().msgCustomEnchantItemGiven, player.getName(), NumberUtil.format(amount), Txt.getNicedEnum(itemType));
    }

}
