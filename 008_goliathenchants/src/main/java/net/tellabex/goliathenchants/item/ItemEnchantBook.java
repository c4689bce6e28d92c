/*
 * Creates, rewrites and reads enchant-book items, keeping a book's enchantment, level, success
 * rate and destroy rate both in four NBT tags and in its displayed text. getReplaceArray turns a
 * wrapper into placeholder pairs used by both getCustomItem and updateItem. getEnchantBookWrapper
 * rebuilds a wrapper from the tags, so the tags written here are the book's lasting data. New
 * books also have their description marker expanded into the enchantment's description lines.
 */
package net.tellabex.goliathenchants.item;

import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.NbtUtil;
import com.massivecraft.massivecore.util.NumberUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.tellabex.goliathenchants.entity.ItemConf;
import net.tellabex.goliathenchants.item.wrapper.EnchantBookWrapper;
import net.tellabex.goliathenchants.objects.CustomEnchantment;
import net.tellabex.goliathenchants.util.ISimilar;
import net.tellabex.goliathenchants.util.RomanNumerals;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemEnchantBook implements ISimilar<ItemStack> {

	private final static ItemEnchantBook instance = new ItemEnchantBook();

	public static ItemEnchantBook get() {
		return instance;
	}

	/**
	 * Tag names are shared by the writers and getEnchantBookWrapper; renaming one leaves books
	 * made earlier without the tags the reader looks up.
	 */
	private final static String    NBT_KEY_1        = "EnchantBook-Name";
	private final static String    NBT_KEY_2        = "EnchantBook-Level";
	private final static String    NBT_KEY_3        = "EnchantBook-Success";
	private final static String    NBT_KEY_4        = "EnchantBook-Destroy";

	@Override
	public boolean isSimilar(ItemStack that) {
		return NbtUtil.hasKey(that, NBT_KEY_1, NBT_KEY_2, NBT_KEY_3, NBT_KEY_4);
	}

	public ItemStack getCustomItem(int amount, EnchantBookWrapper enchantBookWrapper) {
		ItemStack itemStack = ItemConf.get().enchantBookItem.toItemStack(getReplaceArray(enchantBookWrapper));

		// NBT
		itemStack = NbtUtil.setKey(itemStack, NBT_KEY_1, enchantBookWrapper.getEnchantment().getId().toLowerCase());
		itemStack = NbtUtil.setKey(itemStack, NBT_KEY_2, enchantBookWrapper.getLevel());
		itemStack = NbtUtil.setKey(itemStack, NBT_KEY_3, enchantBookWrapper.getSuccessRate());
		itemStack = NbtUtil.setKey(itemStack, NBT_KEY_4, enchantBookWrapper.getDestroyRate());

		// Each setKey result has already replaced the stack, so the amount is set on the tagged
		// stack.
		itemStack.setAmount(amount);

		// Set lores
		ItemMeta     itemMeta = itemStack.getItemMeta();
		List<String> oldLore  = itemMeta.getLore();
		List<String> newLore  = new ArrayList<>();

		for (String s : oldLore) {
			// With a lore line "&5{description}" and a three-line description, that line is
			// replaced by three lines, each starting with "&5" and colorized.
			if (s.contains("{description}")) {
				String pre = s.replace("{description}", "");
				newLore.addAll(enchantBookWrapper.getEnchantment().getDescription()
						.stream()
						.map(s1 -> pre + s1)
						.map(Txt::colorize)
						.collect(Collectors.toList()));
				continue;
			}
			newLore.add(s);
		}

		itemMeta.setLore(newLore);

		itemStack.setItemMeta(itemMeta);

		return itemStack;
	}

	public ItemStack updateItem(ItemStack itemStack, EnchantBookWrapper enchantBookWrapper) {
		// Applies the configured meta with the new values to the given stack, then retags it; the
		// description marker is not expanded on this path.
		ItemConf.get().enchantBookItem.applyMeta(itemStack, getReplaceArray(enchantBookWrapper));

		itemStack = NbtUtil.setKey(itemStack, NBT_KEY_1, enchantBookWrapper.getEnchantment().getId().toLowerCase());
		itemStack = NbtUtil.setKey(itemStack, NBT_KEY_2, enchantBookWrapper.getLevel());
		itemStack = NbtUtil.setKey(itemStack, NBT_KEY_3, enchantBookWrapper.getSuccessRate());
		itemStack = NbtUtil.setKey(itemStack, NBT_KEY_4, enchantBookWrapper.getDestroyRate());

		return itemStack;
	}

	public EnchantBookWrapper getEnchantBookWrapper(ItemStack itemStack) {
		// Each of the four values comes from its own tag; the level and both rates are read as
		// ints.
		return new EnchantBookWrapper(
				CustomEnchantment.getCustomEnchantment(NbtUtil.getKeyStringValue(itemStack, NBT_KEY_1)),
				NbtUtil.getKeyIntValue(itemStack, NBT_KEY_2),
				NbtUtil.getKeyIntValue(itemStack, NBT_KEY_3),
				NbtUtil.getKeyIntValue(itemStack, NBT_KEY_4)
		);
	}

	private String[] getReplaceArray(EnchantBookWrapper enchantBookWrapper) {
		// Flattened pairs, with placeholders at even indexes and their values at odd ones. For
		// example, level 4 fills {level} with its Roman form, and a success rate of 75 fills
		// {success} with 75 as formatted by NumberUtil.
		List<String> replaceMap = MUtil.list(
				"{enchantName}",
				enchantBookWrapper.getEnchantment().getName(),
				"{level}",
				RomanNumerals.toRoman(enchantBookWrapper.getLevel()),
				"{success}",
				NumberUtil.format(enchantBookWrapper.getSuccessRate()),
				"{destroy}",
				NumberUtil.format(enchantBookWrapper.getDestroyRate()),
				"{applicable}",
				enchantBookWrapper.getEnchantment().getApplicableDisplay()
		);
		return replaceMap.toArray(new String[0]);
	}
}
