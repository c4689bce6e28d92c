/*
 * Immutable island grid position: a world plus block x and z. getLocation places it at the
 * configured island height.
 */
package net.tellabex.goliathskyblock.entity.wrapper;

import com.massivecraft.massivecore.util.MUtil;

import net.tellabex.goliathskyblock.entity.Conf;

import org.bukkit.Location;
import org.bukkit.World;

public class IslandPositionWrapper {

	private final World world;
	private final int x;
	private final int z;

	public IslandPositionWrapper(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return world.getBlockAt(x, Conf.get().islandHeight, z).getLocation();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof IslandPositionWrapper)) return false;
		IslandPositionWrapper islandPositionWrapper = (IslandPositionWrapper) obj;

		// Two positions are equal when x, z and world all match.
		return MUtil.equals(islandPositionWrapper.getX(), this.getX(), islandPositionWrapper.getZ(), this.getZ(), islandPositionWrapper.getWorld(), this.getWorld());
	}

	@Override
	public int hashCode() {
		// Leaves out the world, which still agrees with equals; e.g. (2, 5) hashes to 67 in every
		// world, and so does (0, 67).
		return this.x * 31 + this.z;
	}
}
