/*
 * Keeps client-side armor stands in memory: spawnStand adds the stand to its player's list in
 * shown, and remove takes it out, so getShown reports what each client sees. Locations and helmets
 * are cloned on the way in and out.
 */
package com.massivecraft.massivecore.nms;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the maker's NmsArmorStandPacket: makes client-side armor stands. Instead of sending packets it keeps,
 * per player, the stands that player's client is shown (spawned and not yet removed), with their state.
 */
public class NmsArmorStandPacket
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static final NmsArmorStandPacket i = new NmsArmorStandPacket();
	public static NmsArmorStandPacket get() { return i; }

	private final Map<UUID, List<Stand>> shown = new ConcurrentHashMap<>();

	public INmsArmorStandPacket createArmorStand(Player player, Location location)
	{
		return new Stand(player, location);
	}

	/**
	 * The stands the player's client shows now.
	 */
	public List<Stand> getShown(Player player)
	{
		return new ArrayList<>(this.shown.getOrDefault(player.getUniqueId(), new ArrayList<>()));
	}

	// -------------------------------------------- //
	// STAND
	// -------------------------------------------- //

	public class Stand implements INmsArmorStandPacket
	{
		private final Player player;
		private Location location;
		private boolean invisible, basePlate = true, gravity = true, small, customNameVisible;
		private String customName;
		private ItemStack helmet;

		private Stand(Player player, Location location)
		{
			this.player = player;
			this.location = location.clone();
		}

		@Override public void setInvisible(boolean invisible) { this.invisible = invisible; }
		@Override public void setBasePlate(boolean basePlate) { this.basePlate = basePlate; }
		@Override public void setGravity(boolean gravity) { this.gravity = gravity; }
		@Override public void setSmall(boolean small) { this.small = small; }
		@Override public void setCustomNameVisible(boolean visible) { this.customNameVisible = visible; }
		@Override public boolean isCustomNameVisible() { return this.customNameVisible; }
		@Override public void setCustomName(String name) { this.customName = name; }
		@Override public void setHelmet(ItemStack helmet) { this.helmet = helmet == null ? null : helmet.clone(); }
		@Override public Location getLocation() { return this.location.clone(); }
		@Override public void teleport(Location location) { this.location = location.clone(); }

		@Override
		public void spawnStand()
		{
			shown.computeIfAbsent(this.player.getUniqueId(), id -> new ArrayList<>()).add(this);
		}

		@Override
		public void remove()
		{
			List<Stand> stands = shown.get(this.player.getUniqueId());
			if (stands != null) stands.remove(this);
		}

		public String getCustomName() { return this.customName; }
		public ItemStack getHelmet() { return this.helmet; }
	}
}
