/*
 * Holds one owned pet: a fixed UUID and type plus a changing level and exp. addExp measures
 * progress against PetItemEngine's threshold for the current level and messages the player on a
 * level-up. convertToItemStack hands the current state back to the same engine to build an item.
 */
package net.tellabex.goliathpets.entity.wrapper;

import com.massivecraft.massivecore.mixin.MixinMessage;
import com.massivecraft.massivecore.util.NumberUtil;

import java.util.UUID;

import net.tellabex.goliathpets.engine.PetItemEngine;
import net.tellabex.goliathpets.entity.Conf;
import net.tellabex.goliathpets.objects.PetType;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ActivePetWrapper {

    private final PetType petType;
    private final UUID petUUID;
    private int level;
    private int exp;

    public ActivePetWrapper(UUID petUUID, PetType petType, int level, int exp) {
        this.petType = petType;
        this.petUUID = petUUID;
        this.level = level;
        this.exp = exp;
    }

    public PetType getPetType() {
        return petType;
    }

    public UUID getPetUUID() {
        return petUUID;
    }

    public int getExp() {
        return exp;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Raises the level by at most one per call. On a level-up, exp restarts at 0 and any surplus
     * is dropped: with 100 needed, exp 95 and a gain of 10, the pet reaches the next level with
     * exp 0.
     */
    public void addExp(Player player, int exp) {
        int neededExp = PetItemEngine.get().getRequiredExp(level);
        int currentExp = this.exp;

        if (currentExp + exp >= neededExp) {
            level++;
            this.exp = 0;

            // The message is sent after the increment, so it shows the new level.
            MixinMessage.get().msgOne(player, Conf.get().msgPetLeveledUp, petType.getDisplayName(), NumberUtil.format(level));
        } else {
            this.exp = currentExp + exp;
        }
    }

    public ItemStack convertToItemStack() {
        return PetItemEngine.get().getPetItemStack(petUUID, petType, level, exp);
    }
}
