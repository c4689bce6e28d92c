/*
 * Rarity tiers for enchantments. Each tier has a configured color and an XP price, and
 * attemptBookPurchase uses that price to sell a random level 1 enchant book of the tier.
 */
package net.tellabex.goliathenchants.objects;

import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.RandomSelector;
import com.massivecraft.massivecore.util.XpUtil;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.item.ItemEnchantBook;
import net.tellabex.goliathenchants.item.wrapper.EnchantBookWrapper;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public enum Rarity {

    COMMON,
    UNCOMMON,
    RARE,
    LEGENDARY;

    public String getColor() {
        // Null when the configuration has no color for this tier.
        return Conf.get().rarityColorMap.get(this);
    }

    // Reward the user with a book if they can afford it, if not, let them know they need more experience
    public boolean attemptBookPurchase(Player player) {
        int xp = XpUtil.getTotalExperience(player);
        // The value is unboxed to int, so every tier needs a configured cost.
        int cost = Conf.get().rarityExpCost.get(this);
        if (xp < cost) {
            MixinMessage.get().msgOne(player, Conf.get().msgNotEnoughExp);
            return false;
        }
        List<CustomEnchantment> customEnchantments = CustomEnchantment.getAllEnchantmentsWithRarity(this);
        // Returns false without a message or any XP change when the tier has no enabled
        // enchantments.
        if (customEnchantments == null || customEnchantments.isEmpty()) {
            return false;
        }
        // Picks by weight, so an enchantment of weight 3 is chosen three times as often as one of
        // weight 1.
        CustomEnchantment customEnchantment = RandomSelector.weighted(customEnchantments,
                CustomEnchantment::getWeight)
                .next(ThreadLocalRandom.current());
        // The short constructor rolls the book's success and destroy rates from 1 to 100.
        EnchantBookWrapper enchantBookWrapper = new EnchantBookWrapper(
                customEnchantment,
                1
        );
        ItemStack itemStack = ItemEnchantBook.get().getCustomItem(1, enchantBookWrapper);
        // XP is deducted only once a book exists. For example, 1500 XP with a cost of 500 leaves
        // 1000.
        XpUtil.setTotalExperience(player, xp - cost);
        InventoryUtil.giveItemStack(player, itemStack);
        MixinMessage.get().msgOne(player, Conf.get().msgEnchantBookPurchased, NumberUtil.format(cost));
        return true;
    }
}
