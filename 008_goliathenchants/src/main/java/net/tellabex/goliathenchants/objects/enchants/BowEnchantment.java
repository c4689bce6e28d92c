/*
 * Limits a custom enchantment to bows by testing the item's material for exact equality with BOW,
 * and labels that limit "Bows" for display.
 */
package net.tellabex.goliathenchants.objects.enchants;

import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class BowEnchantment extends CustomEnchantment
{
	public BowEnchantment(String id)
	{
		super(id);
	}

	@Override
	public boolean canEnchantItem(ItemStack itemStack)
	{
		return itemStack.getType() == Material.BOW;
	}
	@Override
	public String getApplicableDisplay()
	{
		return "Bows";
	}

}
