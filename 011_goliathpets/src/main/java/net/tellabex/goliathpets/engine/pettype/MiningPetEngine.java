/*
 * Boosts the vanilla exp that broken blocks drop when the breaker's active pet is the mining type
 * and that type is enabled in Conf. The pet also gains 10 exp for each boosted break.
 */
package net.tellabex.goliathpets.engine.pettype;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathpets.engine.DebugEngine;
import net.tellabex.goliathpets.entity.Conf;
import net.tellabex.goliathpets.entity.PPlayer;
import net.tellabex.goliathpets.entity.wrapper.ActivePetWrapper;
import net.tellabex.goliathpets.objects.PetType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;

public class MiningPetEngine extends Engine {

    private static final MiningPetEngine instance = new MiningPetEngine();
    public static MiningPetEngine get() { return instance; }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        // Blocks that drop no exp are skipped before any player data is looked up, so they never
        // train the pet.
        if (event.getExpToDrop() <= 0) { return; }

        PPlayer pPlayer = PPlayer.get(player);
        ActivePetWrapper activePetWrapper = pPlayer.getActivePetWrapper();
        if (activePetWrapper == null) { return; }

        if (activePetWrapper.getPetType() != PetType.MINING_PET || !Conf.get().isPetTypeActive(PetType.MINING_PET)) { return; }
        // The product is truncated to int: 3 exp at level 100 is 3 * 1.2 = 3.6, which drops as 3.
        event.setExpToDrop((int) (event.getExpToDrop() * getPetMultiplier(activePetWrapper.getLevel())));

        activePetWrapper.addExp(player, 10);
        DebugEngine.get().handleDebugMessage(player, PetType.MINING_PET);
    }

    private double getPetMultiplier(int level) {
        // Levels 1000 and up use a flat 3.5. Below that the rate is 1 + 0.002 per level, so level
        // 999 gives 2.998.
        if (level >= 1000) { return 3.50D; }

        return 1.0D + (0.002D * level);
    }

}
