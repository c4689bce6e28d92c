/*
 * Makes white-scroll items and marks, checks and clears protection on other items. Protection is a
 * lore line equal to the colorized configured text. isProtected, addProtection and
 * removeProtection all compare against getProtectedString, so once that setting changes, lines
 * already on older items no longer match.
 */
package net.tellabex.goliathenchants.item;

import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NbtUtil;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.List;

import net.tellabex.goliathenchants.entity.Conf;
import net.tellabex.goliathenchants.entity.ItemConf;
import net.tellabex.goliathenchants.util.ISimilar;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemWhiteScroll implements ISimilar<ItemStack> {

	private final static ItemWhiteScroll instance = new ItemWhiteScroll();

	public static ItemWhiteScroll get() {
		return instance;
	}

	private final String NBT_KEY = "WhiteScroll";

	@Override
	public boolean isSimilar(ItemStack that) {
		return NbtUtil.hasKey(that, NBT_KEY);
	}

	public ItemStack getCustomItem(int amount) {
		ItemStack itemStack = ItemConf.get().whiteScrollItem.toItemStack();

		// Tagged before the amount is set; isSimilar looks only at the tag.
		itemStack = NbtUtil.setKey(itemStack, NBT_KEY, "SampleUser");

		itemStack.setAmount(amount);

		return itemStack;
	}

	public boolean isProtected(ItemStack itemStack) {
		// Empty items and items without meta are never reported as protected.
		if (InventoryUtil.isNothing(itemStack) || !itemStack.hasItemMeta()) return false;

		ItemMeta itemMeta = itemStack.getItemMeta();

		if (!itemMeta.hasLore()) return false;

		return itemMeta.getLore().stream().anyMatch(line -> line.equals(getProtectedString()));
	}

	public void addProtection(ItemStack itemStack) {
		// Edits the given stack in place, and items without meta are left alone. No check for an
		// existing line is made, so two calls add two lines.
		if (InventoryUtil.isNothing(itemStack) || !itemStack.hasItemMeta()) return;

		ItemMeta     itemMeta = itemStack.getItemMeta();
		List<String> currentLore;
		if (itemMeta.hasLore()) {
			currentLore = itemMeta.getLore();
		} else {
			currentLore = new ArrayList<>();
		}
		currentLore.add(getProtectedString());

		itemMeta.setLore(currentLore);
		itemStack.setItemMeta(itemMeta);
	}

	public void removeProtection(ItemStack itemStack) {
		if (InventoryUtil.isNothing(itemStack) || !itemStack.hasItemMeta()) return;

		ItemMeta itemMeta = itemStack.getItemMeta();

		if (!itemMeta.hasLore()) return;

		List<String> lore = itemMeta.getLore();

		// Removes every matching line, so duplicates from repeated addProtection calls all go.
		lore.removeIf(line -> line.equals(getProtectedString()));

		itemMeta.setLore(lore);

		itemStack.setItemMeta(itemMeta);
	}

	private String getProtectedString() {
		// Colorized on each call, so matching is done against the colored form that addProtection
		// writes into the lore.
		return Txt.colorize(Conf.get().whiteScrollProtectedLine);
	}


}
