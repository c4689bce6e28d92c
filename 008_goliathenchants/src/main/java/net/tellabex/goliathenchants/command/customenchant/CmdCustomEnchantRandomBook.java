/*
 * Gives a chosen player a number of level 1 enchant books, each with an enchantment drawn at
 * random from those of one rarity, needing the goliathenchants.admin permission. Draws are
 * weighted by each enchantment's getWeight, and the sender and receiver are both messaged before
 * any book is handed out.
 */
package net.tellabex.goliathenchants.command.customenchant;

import com.massivecraft.massivecore.MassiveException;
import com.massivecraft.massivecore.command.MassiveCommand;
import com.massivecraft.massivecore.command.requirement.RequirementHasPerm;
import com.massivecraft.massivecore.command.type.primitive.TypeInteger;
import com.massivecraft.massivecore.command.type.sender.TypePlayer;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.RandomSelector;
import com.massivecraft.massivecore.util.Txt;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathenchants.command.type.TypeRarity;
import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.item.ItemEnchantBook;
import net.tellabex.goliathenchants.item.wrapper.EnchantBookWrapper;
import net.tellabex.goliathenchants.objects.CustomEnchantment;
import net.tellabex.goliathenchants.objects.Rarity;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CmdCustomEnchantRandomBook extends MassiveCommand {

    public CmdCustomEnchantRandomBook() {
        this.addAliases("randombook");
        this.setDesc("Give a player a random enchant book");

        this.addParameter(TypePlayer.get(), "player");
        this.addParameter(TypeRarity.get(), "rarity");
        // When omitted the amount is 1, matching the readArg(1) fallback below.
        this.addParameter(TypeInteger.get(), "amount", "1");

        this.addRequirements(RequirementHasPerm.get("goliathenchants.admin"));
    }

    @Override
    public void perform() throws MassiveException {
        Player player = readArg();
        Rarity rarity = readArg();
        int amount = readArg(1);

        List<CustomEnchantment> enchantmentList = CustomEnchantment.getAllEnchantmentsWithRarity(rarity);
        // With no enchantment of that rarity the command stops here, with no message to sender or
        // player.
        if (enchantmentList.isEmpty()) return;

        // Both messages go out before the loop, so they are sent even when amount is 0 or less and
        // no book is given.
        msg(Conf.get().msgCustomEnchantRandomBookGiven, player.getName(), NumberUtil.format(amount));
        MixinMessage.get().msgOne(player, Conf.get().msgCustomEnchantRandomBookReceived, NumberUtil.format(amount), Txt.getNicedEnum(rarity));

        // Counts from 1 to amount inclusive, so amount 3 gives three separate draws, which may
        // land on the same enchantment.
        for (int i = 1; i <= amount; i++) {
            // A weighted selector is built from the same list on each pass, so every book is an
            // independent draw where higher weights come up more often.
            CustomEnchantment enchantment = RandomSelector.weighted(enchantmentList, CustomEnchantment::getWeight).next(ThreadLocalRandom.current());
            EnchantBookWrapper wrapper = new EnchantBookWrapper(enchantment, 1);
            // Each book is its own stack of one, given one at a time.
            ItemStack itemStack = ItemEnchantBook.get().getCustomItem(1, wrapper);

            InventoryUtil.giveItemStack(player, itemStack);
        }
    }

}
