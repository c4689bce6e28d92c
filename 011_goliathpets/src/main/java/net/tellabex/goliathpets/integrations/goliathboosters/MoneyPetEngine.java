/*
 * Makes a selected money pet act as a personal money booster for GoliathBoosters. Both handlers
 * run at MONITOR priority, skip cancelled events, and proceed only for MONEY events when the
 * active pet is a MONEY_PET and Conf enables that type. onDisplay lists the pet as an extra
 * booster. onApply adds its percent, grants the pet 10 exp and triggers a debug message.
 */
package net.tellabex.goliathpets.integrations.goliathboosters;

import com.massivecraft.massivecore.Engine;

import net.tellabex.goliathboosters.entity.wrapper.BoosterWrapper;
import net.tellabex.goliathboosters.event.BoosterApplyEvent;
import net.tellabex.goliathboosters.event.BoosterDisplayEvent;
import net.tellabex.goliathboosters.objects.BoosterTarget;
import net.tellabex.goliathboosters.objects.BoosterType;
import net.tellabex.goliathpets.engine.DebugEngine;
import net.tellabex.goliathpets.entity.Conf;
import net.tellabex.goliathpets.entity.PPlayer;
import net.tellabex.goliathpets.entity.wrapper.ActivePetWrapper;
import net.tellabex.goliathpets.objects.PetType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class MoneyPetEngine extends Engine {

    private static final MoneyPetEngine instance = new MoneyPetEngine();

    public static MoneyPetEngine get() {
        return instance;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDisplay(BoosterDisplayEvent event) {
        Player player = event.getPlayer();
        BoosterType boosterType = event.getBoosterType();

        if (boosterType != BoosterType.MONEY) {
            return;
        }

        PPlayer pPlayer = PPlayer.get(player);
        ActivePetWrapper activePetWrapper = pPlayer.getActivePetWrapper();

        if (activePetWrapper == null) {
            return;
        }

        if (activePetWrapper.getPetType() != PetType.MONEY_PET || !Conf.get().isPetTypeActive(PetType.MONEY_PET)) {
            return;
        }

        // The listed percent uses the same formula as onApply, but it is added even when it works
        // out to 0.
        event.getActiveBoosters().add(new BoosterWrapper("Money Pet", BoosterType.MONEY, BoosterTarget.PERSONAL, getPetPercent(activePetWrapper.getLevel()), Long.MAX_VALUE));
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onApply(BoosterApplyEvent event) {
        Player player = event.getPlayer();
        BoosterType boosterType = event.getBoosterType();

        // A null player stops handling here, before the PPlayer lookup or any exp grant.
        if (player == null || boosterType != BoosterType.MONEY) {
            return;
        }

        PPlayer pPlayer = PPlayer.get(player);
        ActivePetWrapper activePetWrapper = pPlayer.getActivePetWrapper();

        if (activePetWrapper == null) {
            return;
        }

        if (activePetWrapper.getPetType() != PetType.MONEY_PET || !Conf.get().isPetTypeActive(PetType.MONEY_PET)) {
            return;
        }

        int percent = getPetPercent(activePetWrapper.getLevel());

        // Levels 0 and 1 give 0.6 and 0.8, both truncated to 0, so such pets stop here with
        // neither a boost nor exp.
        if (percent <= 0) {
            return;
        }

        event.addPercentBoost(percent);

        // Each applied money event grants a flat 10 exp, whatever the size of the boost.
        activePetWrapper.addExp(player, 10);

        DebugEngine.get().handleDebugMessage(player, PetType.MONEY_PET);
    }

    /**
     * The percent rises by 0.2 per level and is truncated. Level 10 gives 2.6, so 2, and level 999
     * gives 200.4, so 200. From level 1000 the percent is fixed at 250.
     */
    private int getPetPercent(int level) {
        return level >= 1000 ? 250 : (int) (0.2 * level + 0.6);
    }
}
