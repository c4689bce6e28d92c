package com.massivecraft.massivecore;

import org.bukkit.block.BlockFace;

/**
 * Stand-in for the maker's BlockFaceToYaw: the yaw that looks towards a horizontal block face (south 0, west 90,
 * north 180, east -90).
 */
public enum BlockFaceToYaw
{
	SOUTH(BlockFace.SOUTH, 0F),
	WEST(BlockFace.WEST, 90F),
	NORTH(BlockFace.NORTH, 180F),
	EAST(BlockFace.EAST, -90F);

	private final BlockFace blockFace;
	private final float yaw;

	BlockFaceToYaw(BlockFace blockFace, float yaw)
	{
		this.blockFace = blockFace;
		this.yaw = yaw;
	}

	public float getYaw() { return this.yaw; }

	/**
	 * Null for a face that is not one of the four horizontal ones.
	 */
	public static BlockFaceToYaw getYawFromBlockFace(BlockFace blockFace)
	{
		for (BlockFaceToYaw value : values())
		{
			if (value.blockFace == blockFace) return value;
		}
		return null;
	}
}
