/*
 * Client-side armor stand operations: appearance setters, spawning, moving and removal.
 */
package com.massivecraft.massivecore.nms;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the maker's INmsArmorStandPacket: an armor stand that only one client sees, sent as packets.
 */
public interface INmsArmorStandPacket
{
	void setInvisible(boolean invisible);

	void setBasePlate(boolean basePlate);

	void setGravity(boolean gravity);

	void setSmall(boolean small);

	void setCustomNameVisible(boolean visible);

	boolean isCustomNameVisible();

	void setCustomName(String name);

	void setHelmet(ItemStack helmet);

	void spawnStand();

	Location getLocation();

	void teleport(Location location);

	void remove();
}
