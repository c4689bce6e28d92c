/*
 * Gives a player an extra crate reward when their active pet is an enabled lucky pet and a
 * level-scaled random roll succeeds. Each crate open is checked against the player's active pet,
 * and getProcChance turns the pet's level into a probability. On a hit, the same crate pays out
 * another random reward, the player is messaged and the pet earns experience.
 */
package net.tellabex.goliathpets.integrations.goliathcrates;

import com.massivecraft.massivecore.Engine;
import com.massivecraft.massivecore.mixin.MixinMessage;

import java.util.concurrent.ThreadLocalRandom;

import net.tellabex.goliathcrates.entity.CrateEntity;
import net.tellabex.goliathcrates.event.CrateOpenEvent;
import net.tellabex.goliathpets.engine.DebugEngine;
import net.tellabex.goliathpets.entity.Conf;
import net.tellabex.goliathpets.entity.PPlayer;
import net.tellabex.goliathpets.entity.wrapper.ActivePetWrapper;
import net.tellabex.goliathpets.objects.PetType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class LuckyPetEngine extends Engine {
	
	// -------------------------------------------- //
	// INSTANCE & CONSTRUCT
	// -------------------------------------------- //
	
	private static final LuckyPetEngine instance = new LuckyPetEngine();

	public static LuckyPetEngine get() {
		return instance;
	}
	
	// -------------------------------------------- //
	// CRATE OPEN
	// -------------------------------------------- //
	
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onCrateOpen(CrateOpenEvent event) {
		final Player player = event.getPlayer();
		final CrateEntity crate = CrateEntity.get(event.getCrateId());

		final PPlayer pplayer = PPlayer.get(player);
		final ActivePetWrapper activePet = pplayer.getActivePetWrapper();

		if (activePet == null) return;
		if (activePet.getPetType() != PetType.LUCKY_PET || !Conf.get().isPetTypeActive(PetType.LUCKY_PET)) return;

		// Chance for extra reward
		if (ThreadLocalRandom.current().nextDouble() > getProcChance(activePet.getLevel())) return;

		// nextDouble is in [0,1), so at level 50 the chance is 0.05 and only rolls up to 0.05
		// reach this line, while from level 1000 up every roll passes.
		crate.getRandomWrapper().executeReward(player);

		// Send msg
		MixinMessage.get().msgOne(player, Conf.get().msgLuckyPetActivated);

		// Grant exp
		activePet.addExp(player, 10);
		DebugEngine.get().handleDebugMessage(player, PetType.LUCKY_PET);
	}

	// -------------------------------------------- //
	// HELPER
	// -------------------------------------------- //

	/**
	 * x,y
	 * 1,0.001
	 * 25,0.025
	 * 50,0.05
	 * 		
	 * 1000,1.0
	 */
	private double getProcChance(int level) {
		// Linear in level at 0.001 per level, e.g. level 250 gives 0.25, with no cap above 1000.
		return 0.001 * level;
	}
}
