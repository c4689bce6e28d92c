/*
 * Custom enchantment type that fits armour only. canEnchantItem checks the item's material against
 * a fixed list, and getApplicableDisplay gives the label that the enchant list shows as "Applies
 * to".
 */
package net.tellabex.goliathenchants.objects.enchants;

import com.massivecraft.massivecore.util.MUtil;

import java.util.List;

import net.tellabex.goliathenchants.objects.CustomEnchantment;

import org.bukkit.Material;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

/**
 * A Listener, so that armour enchants with their own handlers (Recover) are registered.
 */
public class ArmorEnchantment extends CustomEnchantment implements Listener
{
	/**
	 * Helmets, chestplates, leggings and boots of all five materials.
	 */
	private static List<Material> ARMOR_TYPES = MUtil.list(
			Material.DIAMOND_HELMET, Material.DIAMOND_CHESTPLATE, Material.DIAMOND_LEGGINGS, Material.DIAMOND_BOOTS,
			Material.GOLD_HELMET, Material.GOLD_CHESTPLATE, Material.GOLD_LEGGINGS, Material.GOLD_BOOTS,
			Material.IRON_HELMET, Material.IRON_CHESTPLATE, Material.IRON_LEGGINGS, Material.IRON_BOOTS,
			Material.CHAINMAIL_HELMET, Material.CHAINMAIL_CHESTPLATE, Material.CHAINMAIL_LEGGINGS, Material.CHAINMAIL_BOOTS,
			Material.LEATHER_HELMET, Material.LEATHER_CHESTPLATE, Material.LEATHER_LEGGINGS, Material.LEATHER_BOOTS);

	/**
	 * The id is passed straight to CustomEnchantment; each armour enchant is one instance of this
	 * class under its own id.
	 */
	public ArmorEnchantment(String id)
	{
		super(id);
	}

	@Override
	public boolean canEnchantItem(ItemStack itemStack)
	{
		// The match is on exact Material only, so anything outside the twenty listed, such as a
		// sword, is refused.
		return ARMOR_TYPES.contains(itemStack.getType());
	}

	@Override
	public String getApplicableDisplay()
	{
		// Shown in the enchants GUI lore; the tests read it back as "Applies to: Armor".
		return "Armor";
	}
}
