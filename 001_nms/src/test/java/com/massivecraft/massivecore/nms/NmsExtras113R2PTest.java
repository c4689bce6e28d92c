package com.massivecraft.massivecore.nms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import com.massivecraft.massivecore.util.SkullUtil;
import com.mojang.authlib.properties.Property;

class NmsExtras113R2PTest {

	@Test
	void aHeadBuiltFromATextureCarriesIt() {
		ItemStack head = NmsExtras.get().getSkullItem("dGV4dHVyZQ==", "Bob");
		assertEquals(Material.PLAYER_HEAD, head.getType());
		assertEquals("dGV4dHVyZQ==", SkullUtil.getSkullTexture(head));
		assertNull(SkullUtil.getSkullTexture(new ItemStack(Material.PLAYER_HEAD)));
	}

	@Test
	void aPlayersHeadCarriesTheirCachedTexture() {
		Server server = new Server(new File("."));
		Player player = server.join("Skinned");
		((CraftPlayer) player).getHandle().getProfile().getProperties().put("textures", new Property("textures", "c2tpbg=="));
		NmsExtras.get().cacheTextures(player);
		ItemStack head = SkullUtil.getSkullItem(player);
		assertEquals("c2tpbg==", NmsExtras.get().getSkullTexture(head));
	}

	@Test
	void materialLists() {
		assertEquals(Material.SPAWNER, NmsExtras.get().getMobSpawnerMaterial());
		assertTrue(NmsExtras.get().getSwordMaterials().contains(Material.DIAMOND_SWORD));
		assertTrue(NmsExtras.get().getFoodMaterials().contains(Material.COOKED_COD));
		assertEquals(5, NmsExtras.get().getSpadeMaterials().size());
	}
}
