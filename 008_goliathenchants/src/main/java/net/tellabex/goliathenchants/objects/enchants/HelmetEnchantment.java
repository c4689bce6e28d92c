/*
 * Limits a custom enchantment to helmets by checking the item's material against five helmet
 * types, and labels that limit "Helmet" for display.
 */
package net.tellabex.goliathenchants.objects.enchants;

import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class HelmetEnchantment extends CustomEnchantment
{
	/**
	 * Other items worn on the head, such as pumpkins or skulls, are not listed, so they are
	 * rejected.
	 */
	private static List<Material> ARMOR_TYPES = MUtil.list(Material.DIAMOND_HELMET, Material.GOLD_HELMET, Material.IRON_HELMET, Material.CHAINMAIL_HELMET, Material.LEATHER_HELMET);

	public HelmetEnchantment(String id)
	{
		super(id);
	}

	@Override
	public boolean canEnchantItem(ItemStack itemStack)
	{
		return ARMOR_TYPES.contains(itemStack.getType());
	}
	@Override
	public String getApplicableDisplay()
	{
		return "Helmet";
	}
}
