/*
 * Limits a custom enchantment to swords and axes of five materials, ten types in all, matched by
 * exact material, and labels that limit "Weapons" for display.
 */
package net.tellabex.goliathenchants.objects.enchants;

import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class WeaponEnchantment extends CustomEnchantment
{
	
	/**
	 * Axes are listed here, so an axe passes this check as well as a sword, while bows are not in
	 * the list and are rejected.
	 */
	private static List<Material> WEAPON_TYPES = MUtil.list(Material.DIAMOND_SWORD, Material.DIAMOND_AXE, 
			Material.GOLD_SWORD, Material.GOLD_AXE, 
			Material.IRON_SWORD, Material.IRON_AXE, 
			Material.STONE_SWORD, Material.STONE_AXE, 
			Material.WOOD_SWORD, Material.WOOD_AXE);
	
	public WeaponEnchantment(String id)
	{
		super(id);
	}
	

	@Override
	public boolean canEnchantItem(ItemStack itemStack)
	{
		return WEAPON_TYPES.contains(itemStack.getType());
	}

	@Override
	public String getApplicableDisplay()
	{
		return "Weapons";
	}

}
