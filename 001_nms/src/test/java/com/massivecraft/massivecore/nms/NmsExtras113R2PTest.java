/*
 * Checks that player-head items built through NmsExtras carry a skin texture string that SkullUtil
 * can read back. It covers three cases: a head made from a given texture, a head made for a player
 * after cacheTextures copied their profile texture, and a head made for a UUID with nothing
 * cached. The last case starts a server and advances ticks. That is because a texture for an
 * unknown owner is expected to enter the cache only after scheduled work has read a head whose
 * owner was resolved.
 */
package com.massivecraft.massivecore.nms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

import com.massivecraft.massivecore.util.SkullUtil;
import com.mojang.authlib.properties.Property;

class NmsExtras113R2PTest {

	@Test
	void aHeadBuiltFromATextureCarriesIt() {
		ItemStack head = NmsExtras.get().getSkullItem("dGV4dHVyZQ==", "Bob");
		assertEquals(Material.PLAYER_HEAD, head.getType());
		assertEquals("dGV4dHVyZQ==", SkullUtil.getSkullTexture(head));
		// A plain head with no profile gives null, so the texture read above comes from
		// getSkullItem and not from the material.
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
	void aHeadForAPlayerWithNoCachedTextureNamesTheOwnerAndCachesItOnceResolved() {
		Server server = Server.start(new File("."), "MassiveCore");
		try {
			UUID unknown = UUID.randomUUID();
			ItemStack head = NmsExtras.get().getSkullItem(unknown, "Nobody");
			assertEquals("Nobody", ((SkullMeta) head.getItemMeta()).getOwner());
			assertNull(SkullUtil.getSkullTexture(head));
			// Twenty ticks give the scheduled work a chance to run; with the owner still
			// unresolved, nothing may be cached under the UUID.
			server.tick(20);
			assertNull(((NmsExtrasAbstract) NmsExtras.get()).getTexture(unknown), "unresolved: nothing cached");

			// The server resolves the owner of a later head before the task reads it: that texture is cached
			ItemStack later = NmsExtras.get().getSkullItem(unknown, "Nobody");
			// Copying the meta of a textured head onto the later head makes its owner look
			// resolved, so the next ticks should cache that texture and a fresh head for the UUID
			// carries it.
			later.setItemMeta(NmsExtras.get().getSkullItem("cmVzb2x2ZWQ=", "Nobody").getItemMeta());
			server.tick(20);
			assertEquals("cmVzb2x2ZWQ=", SkullUtil.getSkullTexture(NmsExtras.get().getSkullItem(unknown, "Nobody")));
		}
		finally {
			server.shutdown();
		}
	}
}
