/*
 * Raises the experience dropped by stacked mobs that a player kills, when that player's active pet
 * is an enabled grinder pet. Each drop event is filtered to player kills with a known killer.
 * getPetMultiplier turns the pet's level into a factor, the event's drop amount is scaled in
 * place, and the pet then earns experience.
 */
package net.tellabex.goliathpets.integrations.goliathstacker;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathpets.engine.DebugEngine;
import net.tellabex.goliathpets.entity.Conf;
import net.tellabex.goliathpets.entity.PPlayer;
import net.tellabex.goliathpets.entity.wrapper.ActivePetWrapper;
import net.tellabex.goliathpets.objects.PetType;
import net.tellabex.goliathstacker.event.EntityStackDeathEvent;
import net.tellabex.goliathstacker.event.EntityStackDropItemsEvent;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class GrinderPetEngine extends Engine {

	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //
	
	private final static GrinderPetEngine instance = new GrinderPetEngine();

	public static GrinderPetEngine get() {
		return instance;
	}
	
	// -------------------------------------------- //
	// DROP XP
	// -------------------------------------------- //
	
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onEntityDropItem(EntityStackDropItemsEvent event) {
		// Other death reasons leave the drop amount unchanged and give the pet no experience.
		if (event.getDeathReason() != EntityStackDeathEvent.DeathReason.PLAYER_KILLED)
			return;

		final LivingEntity entity = event.getLivingEntity();

		final Player player = entity.getKiller();
		// Bukkit's getKiller returns null when no player is recorded as the killer, so there is no
		// pet to look up.
		if (player == null) return;

		final PPlayer pplayer = PPlayer.get(player);
		final ActivePetWrapper activePet = pplayer.getActivePetWrapper();

		if (activePet == null) return;
		if (activePet.getPetType() != PetType.GRINDER_PET || !Conf.get().isPetTypeActive(PetType.GRINDER_PET)) return;

		// Multiply xp to drop
		final double multiplier = getPetMultiplier(activePet.getLevel());

		// The product is cast to int, which truncates: 7 exp at multiplier 1.1 gives 7.7, dropped
		// as 7.
		event.setExpToDrop((int) (event.getExpToDrop() * multiplier));

		// Increment experience
		activePet.addExp(player, 10);
		DebugEngine.get().handleDebugMessage(player, PetType.GRINDER_PET);
	}

	// -------------------------------------------- //
	// HELPER
	// -------------------------------------------- //

	/**
	 * x,y
	 * 1,1.002
	 * 25,1.05
	 * 50,1.1
	 * 		
	 * 1000,3.5
	 */
	private double getPetMultiplier(int level) {
		// From level 1000 the factor is fixed at 3.5, and below that it is 1 plus 0.002 per level,
		// so level 500 gives 2.0 and level 999 gives 2.998.
		if (level >= 1000) return 3.5;
		return 0.002 * level + 1.0;
	}
}
