/*
 * Shows each given custom enchantment as a book icon in a paged menu laid out by the enchants-GUI
 * config. The constructor sorts the enchantments once. The paging base class then pulls that list
 * through getCompleteList and asks getItemStack to render each entry, with the action buttons
 * coming from getClickables. Rendering fills placeholders in the configured display item and
 * expands the description marker in its lore into one line per description line.
 */
package net.tellabex.goliathenchants.gui;

import com.massivecraft.massivecore.gui.configuration.Clickable;
import com.massivecraft.massivecore.gui.types.PageGui;
import com.massivecraft.massivecore.util.Txt;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.tellabex.goliathenchants.entity.InventoryConf;
import net.tellabex.goliathenchants.objects.CustomEnchantment;
import net.tellabex.goliathenchants.util.RomanNumerals;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantsGui extends PageGui<CustomEnchantment> {

	private final List<CustomEnchantment> customEnchantments;

	public EnchantsGui(Player player, List<CustomEnchantment> customEnchantments) {
		super(player, InventoryConf.get().enchantsGui);
		// Sorted into a new list by name, with color codes stripped and case ignored, so "&cAqua"
		// sorts as "aqua"; the caller's list keeps its own order.
		this.customEnchantments = customEnchantments.stream()
		                                            .sorted((o1, o2) -> ChatColor.stripColor(o1.getName())
		                                                                         .compareToIgnoreCase(ChatColor.stripColor(o2.getName())))
		                                            .collect(Collectors.toList());
	}

	@Override
	public long getRefreshTicks() {
		return 0;
	}

	@Override
	public List<CustomEnchantment> getCompleteList() {
		return customEnchantments;
	}

	@Override
	public List<Clickable> getClickables() {
		return InventoryConf.get().enchantsActionButtons;
	}

	@Override
	public ItemStack getItemStack(int i, CustomEnchantment customEnchantment) {
		// Placeholders are passed as name/value pairs: the name is shown without color codes, the
		// rarity enum in readable form, and the max level in Roman form.
		ItemStack itemStack = InventoryConf.get().enchantBookDisplayItem.toItemStack(
				"{enchant}",
				ChatColor.stripColor(customEnchantment.getName()),
				"{rarity}",
				Txt.getNicedEnum(customEnchantment.getRarity()),
				"{maxLevel}",
				RomanNumerals.toRoman(customEnchantment.getMaxLevel()),
				"{applicable}",
				customEnchantment.getApplicableDisplay());

		ItemMeta itemMeta = itemStack.getItemMeta();

		// Set description
		if (itemMeta.hasLore()) {
			List<String> lore       = itemMeta.getLore();
			List<String> newLore    = new ArrayList<>();
			for (String s : lore) {
				// A lore line holding the description marker turns into several lines. With the
				// line "&7{description}" and a two-line description, whatever is left after
				// removing the marker ("&7") is put before each description line, each result is
				// colorized, and two lore lines replace the one.
				if (s.contains("{description")) {
					String pre = s.replace("{description}","");
					newLore.addAll(customEnchantment.getDescription()
							.stream()
							.map(s1 -> pre + s1)
							.map(Txt::colorize)
							.collect(Collectors.toList()));
					continue;
				}
				newLore.add(s);
			}

			// The rebuilt list replaces the old lore; items whose display has no lore are left as
			// configured.
			itemMeta.setLore(newLore);
		}

		itemStack.setItemMeta(itemMeta);

		return itemStack;
	}
}
