/*
 * Grants and revokes survival flight as players move or teleport, using what their APlayer reports
 * through canFly and canEnableFly. Both listeners go through handleFlyInteraction: teleports
 * within one world may switch flight on, while moves across blocks may only switch it off. Each
 * real change is deferred to toggleFlightMode on the next server tick, which also mirrors the
 * state into the GoliathEssentials integration.
 */
package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.MUtil;
import com.massivecraft.massivecore.util.time.TimeUnit;
import com.massivecraft.massivecore.util.time.TimeUtil;

import net.tellabex.goliathskyblock.GoliathSkyBlock;
import net.tellabex.goliathskyblock.entity.APlayer;
import net.tellabex.goliathskyblock.entity.LangConf;
import net.tellabex.goliathskyblock.integration.goliathessentials.IntegrationGoliathEssentials;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class FlightEngine extends Engine
{
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //

	private static final FlightEngine i = new FlightEngine();
	public static FlightEngine get() { return i; }

	// -------------------------------------------- //
	// FLY LISTENER: MONITOR ON MOVE
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onMove(PlayerMoveEvent event)
	{
		// Moves that stay inside the same block are skipped, so the checks run only when the
		// player crosses a block boundary.
		if (MUtil.isSameBlock(event)) return;
		Player player = event.getPlayer();
		// Passing false means a move never turns flight on; it can only lead to flight being taken
		// away.
		handleFlyInteraction(player, false);
	}

	// -------------------------------------------- //
	// FLY LISTENER: TELEPORT
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerTeleport(PlayerTeleportEvent event)
	{
		// Ignore teleports with an unknown cause
		if (event.getCause() == PlayerTeleportEvent.TeleportCause.UNKNOWN) return;
		Player player = event.getPlayer();
		Location from = event.getFrom();
		Location to = event.getTo();

		// We need same world
		if (from.getWorld() != to.getWorld()) return;

		// The single-argument overload passes true, so a teleport is what can grant flight and
		// send the enabled message.
		handleFlyInteraction(player);
	}

	// -------------------------------------------- //
	// HELPER: TOGGLE FLY MODE
	// -------------------------------------------- //

	public void toggleFlightMode(Player player, boolean mode)
	{
		// Both flags get the same value, so enabling also lifts the player into flight and
		// disabling stops any current flight.
		player.setAllowFlight(mode);
		player.setFlying(mode);
		// Help out by toggling GoliathEssentials' flying as well
		IntegrationGoliathEssentials.get().toggleFlight(player, mode);
	}

	// -------------------------------------------- //
	// LISTENER HELPER
	// -------------------------------------------- //

	private void handleFlyInteraction(Player player, boolean checkToEnable)
	{
		if (MUtil.isntPlayer(player)) return;
		APlayer aPlayer = APlayer.get(player);
		if (aPlayer == null) return;

		// Flight is granted only when both checks pass; a player who is already allowed flight
		// returns at once, so the enable message is not repeated on every teleport.
		if (aPlayer.canFly() && aPlayer.canEnableFly())
		{
			// Player should be allowed to fly
			if (player.getAllowFlight()) return;
			if (checkToEnable)
			{
				// For expiring flight the message shows the remaining time, which
				// getRemainingFlightTime supplies in milliseconds.
				if (aPlayer.doesFlyExpire()) MixinMessage.get().msgOne(player, LangConf.get().msgFlyEnabledExpires, TimeUtil.getFormattedTime(TimeUnit.MILLISECONDS, aPlayer.getRemainingFlightTime(), null, true));
				else MixinMessage.get().msgOne(player, LangConf.get().msgFlyEnabled);

				// Toggle flight on the next tick
				Bukkit.getScheduler().runTask(GoliathSkyBlock.get(), () -> toggleFlightMode(player, true));
			}
		}
		else
		{
			// The condition reduces to: go on only when the player is allowed flight and is
			// currently flying; otherwise there is nothing to switch off.
			if (!player.getAllowFlight() || (player.getAllowFlight() && !player.isFlying()))
			{
				// - Player allowed flight but isn't flying
				// - Player doesn't have allowed flight
				return;
			}

			// canFly is tested first, so a player who fails both checks gets the timed-out message
			// rather than the disabled one.
			if (!aPlayer.canFly())
			{
				// Tell the player that their timer has run out
				MixinMessage.get().msgOne(player, LangConf.get().msgFlyTimedOut);
				Bukkit.getScheduler().runTask(GoliathSkyBlock.get(), () -> toggleFlightMode(player, false));
			}
			else if (!aPlayer.canEnableFly())
			{
				MixinMessage.get().msgOne(player, LangConf.get().msgFlyDisabled);
				Bukkit.getScheduler().runTask(GoliathSkyBlock.get(), () -> toggleFlightMode(player, false));
			}
		}
	}

	private void handleFlyInteraction(Player player)
	{
		// Overload for check to enable
		handleFlyInteraction(player, true);
	}
}
