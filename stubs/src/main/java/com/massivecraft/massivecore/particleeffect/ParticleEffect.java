package com.massivecraft.massivecore.particleeffect;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Stand-in for MassiveCore's ParticleEffect: a particle shown at a location to the given players (each player keeps
 * the particles shown to them).
 */
public enum ParticleEffect
{
	FIREWORKS_SPARK, REDSTONE;

	/**
	 * amount particles spread by the offsets, moving at speed.
	 */
	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, List<Player> players)
	{
		// This stub ignores offsets, speed and (below) colour, showing every particle at the
		// centre; MassiveCore's ParticleEffect spreads and colours them.
		for (int n = 0; n < amount; n++) for (Player player : players) player.showParticle(this.name(), center);
	}

	/**
	 * One particle in that colour.
	 */
	public void display(ParticleColor color, Location center, List<Player> players)
	{
		for (Player player : players) player.showParticle(this.name(), center);
	}

	// -------------------------------------------- //
	// COLOURS
	// -------------------------------------------- //

	public static abstract class ParticleColor
	{
	}

	public static final class OrdinaryColor extends ParticleColor
	{
		private final int red, green, blue;

		public OrdinaryColor(int red, int green, int blue)
		{
			this.red = red;
			this.green = green;
			this.blue = blue;
		}
	}
}
