package com.massivecraft.massivecore.ps;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.util.Vector;

/**
 * Stand-in for MassiveCore's PS: a position (world name, coordinates, facing) that can be stored (Gson) and made into
 * a Bukkit location again.
 */
public final class PS
{
	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	private final String world;
	private final double x;
	private final double y;
	private final double z;
	private final float yaw;
	private final float pitch;

	private PS(String world, double x, double y, double z, float yaw, float pitch)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public static PS valueOf(Location location)
	{
		if (location == null) return null;
		String world = location.getWorld() == null ? null : location.getWorld().getName();
		return new PS(world, location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
	}

	/**
	 * A velocity (or any vector): kept in the coordinates, without a world.
	 */
	public static PS valueOf(Vector vector)
	{
		if (vector == null) return null;
		// A vector is kept in the location coordinates here, so it equals a worldless location at
		// the same point; MassiveCore's PS keeps velocity in fields of its own.
		return new PS(null, vector.getX(), vector.getY(), vector.getZ(), 0F, 0F);
	}

	// -------------------------------------------- //
	// BUKKIT
	// -------------------------------------------- //

	/**
	 * The location in the loaded world of that name (no world when it is not loaded).
	 */
	public Location asBukkitLocation()
	{
		return new Location(this.world == null ? null : Bukkit.getWorld(this.world), this.x, this.y, this.z, this.yaw, this.pitch);
	}

	public Vector asBukkitVelocity()
	{
		return new Vector(this.x, this.y, this.z);
	}

	// -------------------------------------------- //
	// EQUALS
	// -------------------------------------------- //

	@Override
	public boolean equals(Object o)
	{
		if ( ! (o instanceof PS)) return false;
		PS that = (PS) o;
		return Objects.equals(this.world, that.world) && this.x == that.x && this.y == that.y && this.z == that.z && this.yaw == that.yaw && this.pitch == that.pitch;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(this.world, this.x, this.y, this.z, this.yaw, this.pitch);
	}
}
