package com.massivecraft.massivecore.util;

import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemStack;

import com.massivecraft.massivecore.nms.NmsExtras;

/**
 * Stand-in for MassiveCore's SkullUtil (the maker's version): player heads, through NmsExtras.
 */
public class SkullUtil {

	public static ItemStack getSkullItem(OfflinePlayer player) { return NmsExtras.get().getSkullItem(player); }

	public static String getSkullTexture(ItemStack itemStack) { return NmsExtras.get().getSkullTexture(itemStack); }

}
