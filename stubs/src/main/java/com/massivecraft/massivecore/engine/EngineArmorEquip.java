package com.massivecraft.massivecore.engine;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.event.ArmorEquipEvent;

/**
 * Stand-in for the maker's armour-equip detection in MassiveCore: a right-click with an armour piece in hand puts it
 * on when that armour slot is empty (as the game does), announced first as an ArmorEquipEvent that may be cancelled.
 */
public class EngineArmorEquip extends Engine
{
	// -------------------------------------------- //
	// INSTANCE
	// -------------------------------------------- //

	private static final EngineArmorEquip i = new EngineArmorEquip();
	public static EngineArmorEquip get() { return i; }

	// -------------------------------------------- //
	// EQUIP
	// -------------------------------------------- //

	/** The armour slot (36 boots to 39 helmet) the material is worn in, or -1. */
	public static int getArmorSlot(Material material)
	{
		String name = material.name();
		if (name.endsWith("_BOOTS")) return 36;
		if (name.endsWith("_LEGGINGS")) return 37;
		if (name.endsWith("_CHESTPLATE")) return 38;
		if (name.endsWith("_HELMET")) return 39;
		return -1;
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void equip(PlayerInteractEvent event)
	{
		if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		ItemStack item = event.getItem();
		if (item == null) return;
		int slot = getArmorSlot(item.getType());
		Player player = event.getPlayer();
		PlayerInventory inventory = player.getInventory();
		if (slot < 0 || inventory.getItem(slot) != null) return;

		ArmorEquipEvent equip = new ArmorEquipEvent(player, null, item);
		player.getServer().getPluginManager().callEvent(equip);
		if (equip.isCancelled()) return;
		inventory.setItem(slot, item.clone());
		inventory.setItemInMainHand(null);
	}
}
