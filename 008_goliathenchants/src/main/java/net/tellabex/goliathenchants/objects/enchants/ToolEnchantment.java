/*
 * Limits a custom enchantment to whatever the shared EnchantEngine instance reports as a tool, and
 * labels that limit "Tools" for display.
 */
package net.tellabex.goliathenchants.objects.enchants;

import net.tellabex.goliathenchants.engine.EnchantEngine;
import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.inventory.ItemStack;

public class ToolEnchantment extends CustomEnchantment
{
	public ToolEnchantment(String id)
	{
		super(id);
	}

	@Override
	public boolean canEnchantItem(ItemStack itemStack)
	{
		// The tool rule lives in EnchantEngine, so a change there changes this check as well.
		return EnchantEngine.get().isTool(itemStack);
	}

	@Override
	public String getApplicableDisplay()
	{
		return "Tools";
	}

}
