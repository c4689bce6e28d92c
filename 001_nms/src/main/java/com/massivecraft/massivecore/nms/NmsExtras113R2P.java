/*
 * Builds player-head items that carry a skin texture and reads that texture back, using the 1.13
 * R2 server internals; it also returns fixed material lists for foods, tools and the spawner.
 * Textures enter the parent's cache through putTexture, either from an online player's profile in
 * cacheTextures or, 20 ticks after an uncached head is made by name, from that head itself.
 * getSkullItem(UUID, String) reads the cache with getTexture. Building a textured head copies the
 * item to its server form, writes a SkullOwner compound holding a GameProfile with a "textures"
 * property, and copies it back.
 */
package com.massivecraft.massivecore.nms;

import com.google.common.collect.Iterables;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.server.v1_13_R2.EntityPlayer;
import net.minecraft.server.v1_13_R2.GameProfileSerializer;
import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class NmsExtras113R2P extends NmsExtrasAbstract {

	@SuppressWarnings("deprecation")
	@Override
	public  void cacheTextures(Player sender) {
		EntityPlayer entityPlayer = ((CraftPlayer)sender).getHandle();
		// Only the first "textures" property is used; a profile without one leaves the cache
		// untouched.
		Property property = Iterables.getFirst(entityPlayer.getProfile().getProperties().get("textures"), null);
		if (property != null) {
			this.putTexture(sender.getUniqueId(), property.getValue());
		}
	}

	
	@Override
	public ItemStack getSkullItem(String texture, String name) {
		// A random UUID gives the head an owner id tied to no player, so only the texture decides
		// its look.
		UUID uuid = UUID.randomUUID();
		return this.getSkullItem(texture, uuid, name);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public ItemStack getSkullItem(String texture, UUID uuid, String name) {
		ItemStack itemStack = new ItemStack(Material.valueOf("PLAYER_HEAD"), 1);
		net.minecraft.server.v1_13_R2.ItemStack item = CraftItemStack.asNMSCopy(itemStack);
		// A fresh item may have no tag, so a new compound is made to hold SkullOwner.
		NBTTagCompound baseCompound = item.getTag();
		if (baseCompound == null) {
			baseCompound = new NBTTagCompound();
		}

		GameProfile profile = new GameProfile(uuid, name);
		// The texture string is stored as given; it is neither checked nor parsed here.
		profile.getProperties().put("textures", new Property("textures", texture));
		NBTTagCompound skullOwner = new NBTTagCompound();
		GameProfileSerializer.serialize(skullOwner, profile);
		baseCompound.set("SkullOwner", skullOwner);

		// Round-trip through a Bukkit copy to get a CraftItemStack
		item.setTag(baseCompound);
		itemStack = CraftItemStack.asCraftCopy(CraftItemStack.asBukkitCopy(item));

		return itemStack;
	}

	@Override
	public ItemStack getSkullItem(OfflinePlayer player) {
		return this.getSkullItem(player.getUniqueId(), player.getName());
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public ItemStack getSkullItem(UUID uuid, String name) {
		ItemStack itemStack = new ItemStack(Material.valueOf("PLAYER_HEAD"), 1);
		String texture = this.getTexture(uuid);
		// With no cached texture, the head is owned by name only, so this call returns it without
		// a texture from this method.
		if (texture == null) {

			SkullMeta skullMeta = (SkullMeta) itemStack.getItemMeta();
			skullMeta.setOwner(name);
			itemStack.setItemMeta(skullMeta);

			// Cache the texture once the server has resolved the skull owner
			Bukkit.getServer().getScheduler().runTaskLater(Objects.requireNonNull(Bukkit.getPluginManager().getPlugin("MassiveCore")), () -> {
				// The texture is read from the same item 20 ticks later and cached under uuid, so
				// later calls take the textured path below. If the server has not filled it in by
				// then, nothing is cached and the next call schedules another try.
				String t = getSkullTexture(itemStack);
				if (t == null) return;
				putTexture(uuid, t);
			}, 20L);

			return itemStack;
		}

		net.minecraft.server.v1_13_R2.ItemStack item = CraftItemStack.asNMSCopy(itemStack);
		NBTTagCompound baseCompound = item.getTag();
		if (baseCompound == null) {
			baseCompound = new NBTTagCompound();
		}

		GameProfile profile = new GameProfile(uuid, name);
		profile.getProperties().put("textures", new Property("textures", texture));
		NBTTagCompound skullOwner = new NBTTagCompound();
		GameProfileSerializer.serialize(skullOwner, profile);
		baseCompound.set("SkullOwner", skullOwner);

		// Round-trip through a Bukkit copy to get a CraftItemStack
		item.setTag(baseCompound);
		return CraftItemStack.asCraftCopy(CraftItemStack.asBukkitCopy(item));
	}

	@SuppressWarnings("deprecation")
	@Override
	public String getSkullTexture(ItemStack itemStack) {
		// A missing tag, owner compound, profile or textures property, and any exception while
		// copying or reading, all give null. Callers such as the scheduled task therefore need
		// only a null check.
		try {
			net.minecraft.server.v1_13_R2.ItemStack item = CraftItemStack.asNMSCopy(itemStack);
			NBTTagCompound baseCompound = item.getTag();
			if (baseCompound == null) return null;

			NBTTagCompound skullOwner = (NBTTagCompound)baseCompound.getCompound("SkullOwner");
			if (skullOwner == null) return null;

			GameProfile gameProfile = GameProfileSerializer.deserialize(skullOwner);
			if (gameProfile == null) return null;

			Property property = Iterables.getFirst(gameProfile.getProperties().get("textures"), null);
			return property == null ? null : property.getValue();
		}
		catch (Exception e) {
			return null;
		}
	}

	@Override
	public List<Material> getFoodMaterials()
	{
		// Arrays.asList builds a new fixed-size list on each call, so callers cannot add or remove
		// entries, and a set on one result does not affect later calls.
		return Arrays.asList(
				Material.APPLE, Material.BREAD, Material.COOKED_BEEF, Material.COOKED_CHICKEN, Material.COOKED_COD,
				Material.COOKED_SALMON, Material.COOKIE, Material.COOKED_PORKCHOP, Material.GOLDEN_APPLE, Material.MELON_SLICE,
				Material.MUSHROOM_STEW, Material.PORKCHOP, Material.BEEF, Material.CHICKEN, Material.SALMON,
				Material.COD, Material.ROTTEN_FLESH, Material.SPIDER_EYE);
	}

	@Override
	public List<Material> getSwordMaterials()
	{
		return Arrays.asList(Material.WOODEN_SWORD, Material.STONE_SWORD, Material.IRON_SWORD, Material.GOLDEN_SWORD, Material.DIAMOND_SWORD);
	}

	@Override
	public List<Material> getAxeMaterials()
	{
		return Arrays.asList(Material.WOODEN_AXE, Material.STONE_AXE, Material.IRON_AXE, Material.GOLDEN_AXE, Material.DIAMOND_AXE);
	}

	@Override
	public List<Material> getPickaxeMaterials()
	{
		return Arrays.asList(Material.WOODEN_PICKAXE, Material.STONE_PICKAXE, Material.IRON_PICKAXE, Material.GOLDEN_PICKAXE, Material.DIAMOND_PICKAXE);
	}

	@Override
	public List<Material> getSpadeMaterials()
	{
		// The spade list uses the SHOVEL material names.
		return Arrays.asList(Material.WOODEN_SHOVEL, Material.STONE_SHOVEL, Material.IRON_SHOVEL, Material.GOLDEN_SHOVEL, Material.DIAMOND_SHOVEL);
	}

	@Override
	public Material getMobSpawnerMaterial()
	{
		return Material.SPAWNER;
	}
}
