/*
 * Builds and reads success-dust items: an NBT tag stores a success rate, which is also shown
 * through the {amount} placeholder.
 */
package net.tellabex.goliathenchants.item;

import com.massivecraft.massivecore.util.NbtUtil;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.entity.ItemConf;
import net.tellabex.goliathenchants.util.ISimilar;

import org.bukkit.inventory.ItemStack;

public class ItemSuccessDust implements ISimilar<ItemStack> {

	private final static ItemSuccessDust instance = new ItemSuccessDust();

	public static ItemSuccessDust get() {
		return instance;
	}

	private final String NBT_KEY = "SuccessDust";

	@Override
	public boolean isSimilar(ItemStack that) {
		return NbtUtil.hasKey(that, NBT_KEY);
	}

	public ItemStack getCustomItem(int amount) {
		// The rate is 1 to the configured max inclusive, so a max of 10 gives 1 through 10. A max
		// of zero or less makes nextInt throw.
		return getCustomItem(amount, ThreadLocalRandom.current().nextInt(Conf.get().maxSuccessDustChance) + 1);
	}

	public ItemStack getCustomItem(int amount, int successRate) {
		ItemStack itemStack = ItemConf.get().successDustItem.toItemStack(
				"{amount}", NumberUtil.format(successRate)
		);
		itemStack.setAmount(amount);

		// The tagged stack returned by setKey replaces the original before it is handed back.
		itemStack = NbtUtil.setKey(itemStack, NBT_KEY, successRate);

		return itemStack;
	}

	public int getSuccessRate(ItemStack itemStack) {
		// Reads back the rate written by getCustomItem.
		return NbtUtil.getKeyIntValue(itemStack, NBT_KEY);
	}

}
