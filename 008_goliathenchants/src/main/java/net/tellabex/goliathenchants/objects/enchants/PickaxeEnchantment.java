/*
 * Limits a custom enchantment to pickaxes by looking up the item's material in a five-entry list,
 * and labels that limit "Pickaxes" for display.
 */
package net.tellabex.goliathenchants.objects.enchants;

import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class PickaxeEnchantment extends CustomEnchantment
{
	/**
	 * The field is not static, so each instance builds and holds its own list, always with the
	 * same five materials.
	 */
	private List<Material> PICKAXE_TYPES = MUtil.list(Material.DIAMOND_PICKAXE, Material.IRON_PICKAXE, Material.GOLD_PICKAXE, Material.STONE_PICKAXE, Material.WOOD_PICKAXE);
	
	public PickaxeEnchantment(String id)
	{
		super(id);
	}

	@Override
	public boolean canEnchantItem(ItemStack itemStack)
	{
		return PICKAXE_TYPES.contains(itemStack.getType());
	}

	@Override
	public String getApplicableDisplay()
	{
		return "Pickaxes";
	}
}
