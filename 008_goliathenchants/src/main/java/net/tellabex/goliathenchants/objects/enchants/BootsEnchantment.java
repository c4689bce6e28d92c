/*
 * Limits a custom enchantment to boots by checking the item's material against five boot types,
 * and labels that limit "Boots" for display.
 */
package net.tellabex.goliathenchants.objects.enchants;

import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class BootsEnchantment extends CustomEnchantment
{
	private static List<Material> ARMOR_TYPES = MUtil.list(Material.DIAMOND_BOOTS, Material.GOLD_BOOTS, Material.IRON_BOOTS, Material.CHAINMAIL_BOOTS, Material.LEATHER_BOOTS);

	public BootsEnchantment(String id)
	{
		super(id);
	}

	@Override
	public boolean canEnchantItem(ItemStack itemStack)
	{
		// Only the material is compared, so damage, name or existing enchantments never change the
		// answer.
		return ARMOR_TYPES.contains(itemStack.getType());
	}
	@Override
	public String getApplicableDisplay()
	{
		return "Boots";
	}
}
