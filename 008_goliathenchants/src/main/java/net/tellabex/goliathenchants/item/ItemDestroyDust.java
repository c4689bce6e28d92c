/*
 * Builds and reads destroy-dust items: an NBT tag holds a destroy rate, and the same rate is shown
 * in the item text through the {amount} placeholder.
 */
package net.tellabex.goliathenchants.item;

import com.massivecraft.massivecore.util.NbtUtil;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.entity.ItemConf;
import net.tellabex.goliathenchants.util.ISimilar;

import org.bukkit.inventory.ItemStack;

public class ItemDestroyDust implements ISimilar<ItemStack> {

	private final static ItemDestroyDust instance = new ItemDestroyDust();

	public static ItemDestroyDust get() {
		return instance;
	}

	private final String NBT_KEY = "DestroyDust";

	@Override
	public boolean isSimilar(ItemStack that) {
		return NbtUtil.hasKey(that, NBT_KEY);
	}

	public ItemStack getCustomItem(int amount) {
		// nextInt(max) + 1 gives 1 to max inclusive, so a max of 20 yields a rate from 1 to 20. A
		// configured max of zero or less makes nextInt throw.
		return getCustomItem(amount, ThreadLocalRandom.current().nextInt(Conf.get().maxDestroyDustChance) + 1);
	}

	public ItemStack getCustomItem(int amount, int destroyRate) {
		ItemStack itemStack = ItemConf.get().destroyDustItem.toItemStack(
				"{amount}", NumberUtil.format(destroyRate)
		);
		itemStack.setAmount(amount);

		// The stack returned by setKey replaces the local one, so the tagged stack is what gets
		// returned.
		itemStack = NbtUtil.setKey(itemStack, NBT_KEY, destroyRate);

		return itemStack;
	}

	public int getDestroyRate(ItemStack itemStack) {
		// Reads back the rate stored by getCustomItem.
		return NbtUtil.getKeyIntValue(itemStack, NBT_KEY);
	}

}
