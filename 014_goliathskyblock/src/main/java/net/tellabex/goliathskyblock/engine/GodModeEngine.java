/*
 * Makes players invulnerable while they stand on an island whose GOD_MODE setting is on. Damage
 * and combustion events go through forceGodMode, which also clears fire and refills air before
 * cancelling; potion splashes are zeroed per player, and hunger is held full. Each path decides
 * through hasNotGotGodMode, which reads the setting for the island at the player's current
 * location.
 */
package net.tellabex.goliathskyblock.engine;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathskyblock.entity.Island;
import net.tellabex.goliathskyblock.objects.SettingsOption;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PotionSplashEvent;

public class GodModeEngine extends Engine
{
	// -------------------------------------------- //
	// INSTANCE
	// -------------------------------------------- //

	private static GodModeEngine i = new GodModeEngine();
	public static GodModeEngine get() { return i; }

	// -------------------------------------------- //
	// DAMAGE LISTENER
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onDamage(EntityDamageEvent event)
	{
		Entity entity = event.getEntity();
		// Any damage cause is cancelled for a player in god mode, including fall damage.
		forceGodMode(entity, event);
	}

	// -------------------------------------------- //
	// COMBUST LISTENER
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onCombust(EntityCombustEvent event)
	{
		Entity entity = event.getEntity();
		forceGodMode(entity, event);
	}

	// -------------------------------------------- //
	// POTION SPLASH LISTENER
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onSplash(PotionSplashEvent event)
	{
		for (LivingEntity affectedEntity : event.getAffectedEntities())
		{
			// Only players
			if (!(affectedEntity instanceof Player)) continue;
			// Intensity 0 is set only for god-mode players, so other entities in the same splash
			// keep their normal effect.
			if (hasNotGotGodMode(affectedEntity)) continue;
			event.setIntensity(affectedEntity, 0);
		}
	}

	// -------------------------------------------- //
	// FOOD LISTENER
	// -------------------------------------------- //

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onFood(FoodLevelChangeEvent event)
	{
		Entity entity = event.getEntity();
		if (!(entity instanceof Player)) return;
		Player player = (Player) entity;
		if (hasNotGotGodMode(player)) return;
		// Food is set to 20 and saturation to 10 and the change is cancelled, so hunger can
		// neither drop nor rise.
		player.setFoodLevel(20);
		player.setSaturation(10.0f);
		event.setCancelled(true);
	}

	// -------------------------------------------- //
	// HELPER
	// -------------------------------------------- //

	private void forceGodMode(Entity entity, Cancellable cancellable)
	{
		if (!(entity instanceof Player)) return;
		Player player = (Player) entity;
		if (hasNotGotGodMode(player)) return;
		player.setFireTicks(0);
		player.setRemainingAir(player.getMaximumAir());
		// The null check lets this be called without an event; both callers here pass one.
		if (cancellable != null) cancellable.setCancelled(true);
	}

	private boolean hasNotGotGodMode(Entity entity)
	{
		return hasNotGotGodMode(entity.getLocation());
	}

	private boolean hasNotGotGodMode(Location loc)
	{
		// Outside the skyblock world the answer is true, meaning no god mode applies there.
		if (!GridEngine.get().inWorld(loc)) return true;
		Island island = GridEngine.get().getIslandAt(loc);
		return !island.getSettingOption(SettingsOption.GOD_MODE);
	}
}
