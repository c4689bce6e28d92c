/*
 * Version-specific helpers for heads and material lists; get() lazily creates the one
 * NmsExtras113R2P instance, whatever the server runs.
 */
package com.massivecraft.massivecore.nms;

import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for MassiveCore's NmsExtras (the maker's version): server-version specific helpers for heads, textures
 * and material lists. The stand-in server is a 1.13.2 server, so get() gives the 1.13.2 implementation.
 */
public abstract class NmsExtras {

	// -------------------------------------------- //
	// INSTANCE
	// -------------------------------------------- //

	private static NmsExtras i;
	public static NmsExtras get() { if (i == null) i = new NmsExtras113R2P(); return i; }

	// -------------------------------------------- //
	// METHODS
	// -------------------------------------------- //

	public abstract void cacheTextures(Player player);

	public abstract ItemStack getSkullItem(String texture, String name);

	public abstract ItemStack getSkullItem(String texture, UUID uuid, String name);

	public abstract ItemStack getSkullItem(OfflinePlayer player);

	public abstract ItemStack getSkullItem(UUID uuid, String name);

	public abstract String getSkullTexture(ItemStack itemStack);

	public abstract List<Material> getFoodMaterials();

	public abstract List<Material> getSwordMaterials();

	public abstract List<Material> getAxeMaterials();

	public abstract List<Material> getPickaxeMaterials();

	public abstract List<Material> getSpadeMaterials();

	public abstract Material getMobSpawnerMaterial();

}
