/*
 * Builds the mystery-dust items the tinkerer hands out and recognises them by their NBT tag.
 */
package net.tellabex.goliathenchants.item;

import com.massivecraft.massivecore.util.NbtUtil;

import net.tellabex.goliathenchants.entity.ItemConf;
import net.tellabex.goliathenchants.util.ISimilar;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemMysteryDust implements ISimilar<ItemStack> {

	private final static ItemMysteryDust instance = new ItemMysteryDust();

	public static ItemMysteryDust get() {
		return instance;
	}

	private final String NBT_KEY = "MysteryDust";

	@Override
	public boolean isSimilar(ItemStack that) {
		return NbtUtil.hasKey(that, NBT_KEY);
	}

	public ItemStack getCustomItem(int amount) {
		ItemStack itemStack = ItemConf.get().mysteryDustItem.toItemStack();

		// Hide flags
		ItemMeta itemMeta = itemStack.getItemMeta();
		// Hides the attribute, placed-on and potion-effect lines from the tooltip. The meta copy
		// is written back before tagging, so the tagged stack carries these flags.
		itemMeta.addItemFlags(
				ItemFlag.HIDE_ATTRIBUTES,
				ItemFlag.HIDE_PLACED_ON,
				ItemFlag.HIDE_POTION_EFFECTS
		);
		itemStack.setItemMeta(itemMeta);

		itemStack.setAmount(amount);

		// The tag marks the item for isSimilar; its value is not read anywhere in this class.
		itemStack = NbtUtil.setKey(itemStack, NBT_KEY, "SampleUser");

		return itemStack;
	}
}
