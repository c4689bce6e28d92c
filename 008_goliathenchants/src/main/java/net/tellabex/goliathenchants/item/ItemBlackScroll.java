package net.tellabex.goliathenchants.item;

import com.massivecraft.massivecore.util.InventoryUtil;
import com.massivecraft.massivecore.util.NbtUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathenchants.entity.ItemConf;
import net.tellabex.goliathenchants.item.wrapper.EnchantBookWrapper;
import net.tellabex.goliathenchants.objects.CustomEnchantment;
import net.tellabex.goliathenchants.util.ISimilar;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Scroll that removes one random enchantment from an item and gives it to the player as a book.
 */
public class ItemBlackScroll implements ISimilar<ItemStack> {

	private final static ItemBlackScroll instance = new ItemBlackScroll();

	public static ItemBlackScroll get() {
		return instance;
	}

	private final String NBT_KEY = "BlackScroll";

	@Override
	public boolean isSimilar(ItemStack that) {
		// Only the key's presence is checked. The stored value is never read.
		return NbtUtil.hasKey(that, NBT_KEY);
	}

	public ItemStack getCustomItem(int amount) {
		ItemStack itemStack = ItemConf.get().blackScrollItem.toItemStack();
		itemStack.setAmount(amount);

		itemStack = NbtUtil.setKey(itemStack, NBT_KEY, "SampleUser");

		return itemStack;
	}

	public ItemStack applyScroll(Player player, ItemStack itemStack) {
		// With no enchantments, the same stack is returned and no book is given.
		Map<CustomEnchantment, Integer> activeEnchants = CustomEnchantment.getEnchantments(itemStack);

		// If none, no luck.
		if (activeEnchants.isEmpty()) return itemStack;

		// Select an enchantment at random based on size.
		List<CustomEnchantment> customEnchantments = new ArrayList<>(activeEnchants.keySet());

		// Random number.
		int random = ThreadLocalRandom.current().nextInt(customEnchantments.size());

		// Uniform pick: with 3 enchantments, each has a 1 in 3 chance.
		CustomEnchantment customEnchantment = customEnchantments.get(random);

		int level = activeEnchants.get(customEnchantment);

		// Create the enchantment book with the given values.
		EnchantBookWrapper enchantBookWrapper = new EnchantBookWrapper(customEnchantment, level);

		// The book keeps the enchantment's current level on the item.
		ItemStack bookItem = ItemEnchantBook.get().getCustomItem(1, enchantBookWrapper);

		// Cloned, so the caller's stack is left untouched. The caller must put the returned stack
		// in place.
		itemStack = itemStack.clone();

		// Remove the enchantment from the item that was clicked
		itemStack = customEnchantment.removeFromItem(itemStack);

		// Give them the new book
		InventoryUtil.giveItemStack(player, bookItem);

		// Return this new variant, this will have the updated lore
		return itemStack;
	}
}
